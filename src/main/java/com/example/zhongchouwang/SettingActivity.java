/*
 * Shows settings with a log-off entry that appears only when a user is stored in
 * SharePreferenceUtil; tapping it clears the stored user and closes the screen.
 */
package com.example.zhongchouwang;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.zhongchouwang.model.LoginUserModel;
import com.example.zhongchouwang.util.BaseActivity;
import com.example.zhongchouwang.util.SharePreferenceUtil;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	TextView tv_setting_log_off;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting, null, true, "设置");

		// initView must run first so that tv_setting_log_off is set before it is hidden below.
		initView();

		LoginUserModel usermodel = SharePreferenceUtil.getInstance(getApplicationContext()).getUserModel();

		// The check runs once at creation, so a login made while this screen is open does not
		// reveal the entry.
		if (usermodel == null) {
			tv_setting_log_off.setVisibility(View.GONE);
		}

	}

	void initView() {
		tv_setting_log_off = (TextView) findViewById(R.id.tv_setting_log_off);
		tv_setting_log_off.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.tv_setting_log_off:
			// 注销，清空缓存
			SharePreferenceUtil.getInstance(getApplicationContext()).ClearUser();

			finish();
			break;
		}
	}
}
