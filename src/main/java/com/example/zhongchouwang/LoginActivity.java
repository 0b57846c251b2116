/*
 * Lets a user sign in either with a phone number plus an SMS code or with a phone number plus a
 * password, switching between the two forms with a pair of tab labels. onCreate builds the
 * register label and hands it, with the title, to the base activity's setContentView, then binds
 * the views and wires the clicks. onClick checks the input and calls one of three HTTP helpers.
 * getMobileCode stores the code from the server response in the code field, which the SMS-login
 * branch later compares with the typed code. Both login callbacks save the response under
 * "UserModel" in SharePreferenceUtil and call finish, returning to the screen that opened this
 * one.
 */
package com.example.zhongchouwang;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhongchouwang.util.BaseActivity;
import com.example.zhongchouwang.util.HttpUtil;
import com.example.zhongchouwang.util.L;
import com.example.zhongchouwang.util.ResultUtil;
import com.example.zhongchouwang.util.SharePreferenceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.http.AjaxParams;

/**
 * @Description: (登陆界面)
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	EditText et_login_phone_userphone;
	EditText et_login_phone_code;
	EditText et_login_common_userphone;
	EditText et_login_common_pwd;

	TextView tv_login_type_phone;
	TextView tv_login_type_common;
	TextView tv_login_code_btn; // 验证码
	TextView tv_login_btn; // 登陆
	TextView tv_register; // 注册

	LinearLayout ll_login_type_phone;
	LinearLayout ll_login_type_common;

	/**
	 * Set only by the getMobileCode success callback, so it stays null until a code request
	 * succeeds.
	 */
	String code;// 验证码
	String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* 显示注册跳转按钮 */
		tv_register = new TextView(this);
		tv_register.setText("注册");
		// A fixed id lets onClick recognize this label, which is built in code rather than
		// inflated from the layout.
		tv_register.setId(336699);
		tv_register.setLayoutParams(new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT));
		tv_register.setGravity(Gravity.CENTER_VERTICAL);
		tv_register.setTextColor(Color.WHITE);
		tv_register.setOnClickListener(this);

		// InitView looks up views that belong to R.layout.activity_login, so this call must come
		// before it.
		setContentView(R.layout.activity_login, tv_register, true, "登录");
		InitView(); // 初始化控件
		InitEvent(); // 初始化事件

	}

	/**
	 * 初始化控件
	 */
	public void InitView() {
		et_login_phone_userphone = (EditText) findViewById(R.id.et_login_phone_userphone);
		et_login_phone_code = (EditText) findViewById(R.id.et_login_phone_code);
		et_login_common_userphone = (EditText) findViewById(R.id.et_login_common_userphone);
		et_login_common_pwd = (EditText) findViewById(R.id.et_login_common_pwd);

		tv_login_type_phone = (TextView) findViewById(R.id.tv_login_type_phone);
		tv_login_type_common = (TextView) findViewById(R.id.tv_login_type_common);
		tv_login_code_btn = (TextView) findViewById(R.id.tv_login_code_btn);
		tv_login_btn = (TextView) findViewById(R.id.tv_login_btn);

		ll_login_type_phone = (LinearLayout) findViewById(R.id.ll_login_type_phone);
		ll_login_type_common = (LinearLayout) findViewById(R.id.ll_login_type_common);
	}

	/**
	 * 初始化事件
	 */
	public void InitEvent() {

		tv_login_type_phone.setOnClickListener(onClickLoginType);
		tv_login_type_common.setOnClickListener(onClickLoginType);
		tv_login_code_btn.setOnClickListener(this);
		tv_login_btn.setOnClickListener(this);
	}

	/**
	 * @Description: (注册、验证码、登录、返回按钮点击)
	 * @param v
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// One listener serves the register label, the back control, the code button and the login
		// button; the two login tabs use onClickLoginType instead.
		switch (v.getId()) {
		case 336699:
			// 给title//右侧注册赋跳转
			Intent intent = new Intent();
			intent.setClass(this, RegisterActivity.class);
			startActivity(intent);

			break;
		case R.id.titlebar_left:
			finish(); // 返回按钮
			break;
		case R.id.tv_login_code_btn:// 验证码
			// The number is checked before a code is requested: "13812345678" passes and the
			// request is sent, while the ten-digit "1381234567" shows the format toast.
			if (isMobileNum(et_login_phone_userphone.getText().toString())) {
				getMobileCode(et_login_phone_userphone.getText().toString());
			} else {
				Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
			}

			break;
		case R.id.tv_login_btn:
			// The login mode is read from which form is visible, so the tab listener's visibility
			// changes alone decide between password and SMS login.
			if (ll_login_type_common.getVisibility() == View.VISIBLE) {
				/* 密码登录 */
				if (isMobileNum(et_login_common_userphone.getText().toString())) {
					if (et_login_common_userphone.getText().toString()
							.equals("")
							|| et_login_common_pwd.getText().toString()
									.equals("")) {
						if (et_login_common_userphone.getText().toString()
								.equals("")) {
							Toast.makeText(this, "手机号不能为空",
									Toast.LENGTH_LONG).show();
						} else if (et_login_common_pwd.getText().toString()
								.equals("")) {
							Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG)
									.show();
						}

					} else {
						getLoginByPassword(et_login_common_userphone.getText()
								.toString(), et_login_common_pwd.getText()
								.toString());
					}
				} else {
					Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
				}

			} else {

				/* 验证码登录 */
				if (isMobileNum(et_login_phone_userphone.getText().toString())) {
					if (et_login_phone_userphone.getText().toString()
							.equals("")
							|| et_login_phone_code.getText().toString()
									.equals("")) {
						if (et_login_phone_userphone.getText().toString()
								.equals("")) {
							Toast.makeText(this, "手机号不能为空",
									Toast.LENGTH_LONG).show();
						} else if (et_login_phone_code.getText().toString()
								.equals("")) {
							Toast.makeText(this, "验证码不能为空", Toast.LENGTH_LONG)
									.show();
						}
					} else {

						// The typed code must equal the value stored by getMobileCode. If no code
						// was fetched, code is null, equals returns false and the "验证码错误" toast is
						// shown.
						if (et_login_phone_code.getText().toString()
								.equals(code)) {
							getLoginPhone(et_login_phone_userphone.getText()
									.toString(), et_login_phone_code.getText()
									.toString());
						} else {
							Toast.makeText(this, "验证码错误", Toast.LENGTH_LONG)
									.show();
						}

					}

				} else {
					Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
				}

			}

			break;

		default:
			break;
		}
	}

	/**
	 * LoginTypeClean must run first to reset both tabs, so that only the clicked tab ends up
	 * highlighted; its form is then shown and the other form hidden.
	 */
	View.OnClickListener onClickLoginType = new View.OnClickListener() {
		public void onClick(View v) {
			LoginTypeClean();
			switch (v.getId()) {
			case R.id.tv_login_type_phone:
				tv_login_type_phone
						.setBackgroundResource(R.drawable.product_state0);
				tv_login_type_phone.setTextColor(Color.WHITE);
				ll_login_type_common.setVisibility(View.GONE);
				ll_login_type_phone.setVisibility(View.VISIBLE);
				break;
			case R.id.tv_login_type_common:
				tv_login_type_common
						.setBackgroundResource(R.drawable.product_state0);
				tv_login_type_common.setTextColor(Color.WHITE);
				ll_login_type_phone.setVisibility(View.GONE);
				ll_login_type_common.setVisibility(View.VISIBLE);

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Method: LoginTypeClean
	 * 
	 * @Description: (选项卡切换)
	 */
	public void LoginTypeClean() {
		// Gives both tabs the unselected look, a transparent background with #55ACEF text; the tab
		// listener then restyles the selected one.
		tv_login_type_phone.setBackgroundColor(Color.TRANSPARENT);
		tv_login_type_phone.setTextColor(Color.parseColor("#55ACEF"));

		tv_login_type_common.setBackgroundColor(Color.TRANSPARENT);
		tv_login_type_common.setTextColor(Color.parseColor("#55ACEF"));
	}

	/**
	 * 手机验证码
	 * 
	 * @param mobile
	 */
	private void getMobileCode(String mobile) {

		AjaxParams params = new AjaxParams();
		// Sends type "1" with the number; the success callback keeps the returned code for the
		// check in onClick.
		params.put("dosubmit", "yes");
		params.put("mobile", mobile);
		params.put("type", "1");

		new HttpUtil(this).httpPost(params, "/user/getCode/", true,
				new HttpUtil.CallBack() {

					@Override
					public void execute(Object web_data) {
						ResultUtil resultUtil = new ResultUtil(web_data.toString());

						Toast.makeText(LoginActivity.this, "验证码已发送",
								Toast.LENGTH_LONG).show();

						// Removes the "验证码已发送" text from the result string and keeps the remainder
						// as the expected code. error() is empty, so a failed request leaves the
						// previous value in place.
						code = resultUtil.getResult().toString()
								.replace("验证码已发送", "");
					}

					@Override
					public void error() {

					}

				}, null, 0, true);

	}

	// 登录-手机号验证码登录
	/**
	 * 手机登录
	 * 
	 * @param mobile
	 * @param code
	 */
	private void getLoginPhone(String mobile, String code) {
		AjaxParams params = new AjaxParams();
		params.put("dosubmit", "yes");
		params.put("mobile", mobile);
		params.put("code", code);

		new HttpUtil(this).httpPost(params, "/user/smsLogin/", true,
				new HttpUtil.CallBack() {

					@Override
					public void execute(Object web_data) {
						ResultUtil resultUtil = new ResultUtil(web_data.toString());
						L.d(web_data.toString());

						// The result is the user, kept as the password login keeps it.
						Toast.makeText(LoginActivity.this,
								"登录成功", Toast.LENGTH_LONG)
								.show();
						// Stores the raw result string under "UserModel", the same key
						// getLoginByPassword writes, and then calls finish to return to the
						// previous screen.
						SharePreferenceUtil.getInstance(
								getApplicationContext()).setString(
								"UserModel", resultUtil.getString());
						finish();
					}

					@Override
					public void error() {

					}

				}, null, 0, true);

	}

	/**
	 * 密码登录
	 * 
	 * @param mobile
	 * @param password
	 */
	private void getLoginByPassword(String mobile, String password) {
		AjaxParams params = new AjaxParams();
		params.put("dosubmit", "yes");
		params.put("mobile", mobile);
		params.put("password", password);

		new HttpUtil(this).httpPost(params, "/user/login/", true,
				new HttpUtil.CallBack() {

					@Override
					public void execute(Object web_data) {
						ResultUtil resultUtil = new ResultUtil(web_data.toString());
						L.d(web_data.toString());
						// Stores the result and finishes in the same way as the SMS login, but
						// shows no success toast.
						SharePreferenceUtil.getInstance(
								getApplicationContext()).setString(
								"UserModel", resultUtil.getString());
						finish();
					}

					@Override
					public void error() {

					}

				}, null, 0, true);

	}

	/**
	 * 验证手机号码格式
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileNum(String mobiles) {
		// Accepts exactly 11 digits: the prefix 13, 14, 17 or 18 with any third digit, or 15
		// followed by any digit except 4, then eight more digits. For example, "15412345678" fails
		// and "15912345678" passes.
		Pattern p = Pattern
				.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		System.out.println(m.matches() + "---");
		return m.matches();
	}

}
