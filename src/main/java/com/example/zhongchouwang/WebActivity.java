/*
 * Shows the page whose address arrives as the detailUrl extra in a progress web view titled
 * "项目详情"; back presses step through the page history before leaving.
 */
package com.example.zhongchouwang;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.example.zhongchouwang.util.BaseActivity;
import com.example.zhongchouwang.view.ProgressWebView;

public class WebActivity extends BaseActivity {

	 ProgressWebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web, null, true, "项目详情");
		mWebView = (ProgressWebView) findViewById(R.id.webView1);
		mWebView.loadUrl(getIntent().getStringExtra("detailUrl"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the web view's history; the default handling runs only when there is no
		// page to return to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Returning false leaves touch events reaching the activity unconsumed.
		return false;
	}
}
