/*
 * Shows the browsing-history layout under the title "浏览历史" and loads no data itself; the title
 * bar's left button closes it.
 */
package com.example.zhongchouwang;

import android.os.Bundle;
import android.view.View;

import com.example.zhongchouwang.util.BaseActivity;

public class BrowserHistoryActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser_history, null, true, "浏览历史");
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		}
	}
}
