/*
 * Runs phone-number sign-up in two server round trips. A click on the code button checks the
 * number with isMobileNum and posts it to /user/getCode/; the reply text, minus its fixed
 * sent-message prefix, is kept in the field code. A click on the register button checks the
 * format, then that all three inputs are non-empty, then that the typed code equals the stored
 * one. Only then does it post /user/register/, whose reply is shown before the screen closes. All
 * clicks arrive through the single onClick and are routed by view id.
 */
package com.example.zhongchouwang;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhongchouwang.util.BaseActivity;
import com.example.zhongchouwang.util.HttpUtil;
import com.example.zhongchouwang.util.ResultUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.http.AjaxParams;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	EditText et_register_userphone;
	EditText et_register_pwd;
	EditText et__register_code;
	TextView tv_register_code_btn;
	TextView tv_register_btn;
	TextView tv_register_protocol;
	ImageView iv_register_check;

	String mobile;
	String password;
	/**
	 * Null until a /user/getCode/ reply arrives; String.equals(null) is false, so registering
	 * before that always reports a wrong code.
	 */
	String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register, null, true, "新用户注册");

		InitView();
		// InitEvent uses the views found by InitView, so this order is required.
		InitEvent();
	}

	public void InitView() {
		et_register_userphone = (EditText) findViewById(R.id.et_register_userphone);
		et_register_pwd = (EditText) findViewById(R.id.et_register_pwd);
		et__register_code = (EditText) findViewById(R.id.et__register_code);
		tv_register_code_btn = (TextView) findViewById(R.id.tv_register_code_btn);
		tv_register_btn = (TextView) findViewById(R.id.tv_register_btn);
		tv_register_protocol = (TextView) findViewById(R.id.tv_register_protocol);
		iv_register_check = (ImageView) findViewById(R.id.iv_register_check);
	}

	public void InitEvent() {
		tv_register_code_btn.setOnClickListener(this);
		iv_register_check.setOnClickListener(this);
		tv_register_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.tv_register_code_btn:
			// 获取短信验证码
			if (isMobileNum(et_register_userphone.getText().toString())) {
				getMobileCode(et_register_userphone.getText().toString());
			} else {
				Toast.makeText(RegisterActivity.this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.tv_register_btn:
			if (isMobileNum(et_register_userphone.getText().toString())) {
				if (!et_register_userphone.getText().toString().equals("")
						&& !et_register_pwd.getText().toString().equals("") && !et__register_code.getText().toString().equals("")) {
					// Compares with the code kept from the last getCode reply; requesting a new
					// code replaces it.
					if (et__register_code.getText().toString().equals(code)) {
						getRegister(et_register_userphone.getText().toString(), et_register_pwd.getText().toString(),
								et__register_code.getText().toString());
					} else {
						Toast.makeText(RegisterActivity.this, "验证码错误",
								Toast.LENGTH_LONG).show();
					}
				} else {
					if (et_register_userphone.getText().toString().equals(""))
						Toast.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_LONG).show();
					else if (et_register_pwd.getText().toString().equals(""))
						Toast.makeText(RegisterActivity.this, "密码不能为空", Toast.LENGTH_LONG).show();
					else if (et__register_code.getText().toString().equals(""))
						Toast.makeText(RegisterActivity.this, "验证码不能为空", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(RegisterActivity.this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.iv_register_check:
			// 设置check状态
			iv_register_check.setBackgroundResource(R.drawable.check_select);
			break;
		}
	}

	/**
	 * 验证码
	 * 
	 */
	private void getMobileCode(String mobile) {

		// 创建参数对象与回调函数对象
		AjaxParams params = new AjaxParams();
		// 提交表单数据
		params.put("dosubmit", "yes");
		params.put("mobile", mobile);
		params.put("type", "2");
		new HttpUtil(this).httpPost(params, "/user/getCode/", true, new HttpUtil.CallBack() {
			@Override
			public void execute(Object t) {
				ResultUtil resultUtil = new ResultUtil(t.toString());
				Toast.makeText(RegisterActivity.this, "验证码已发送", Toast.LENGTH_LONG).show();
				// Strips the sent-message text from the result and keeps the rest, e.g. a result
				// of 验证码已发送1234 leaves code as 1234.
				code = resultUtil.getResult().toString().replace("验证码已发送", "");
			}

			// A failed request shows nothing and leaves code unchanged.
			@Override
			public void error() {
			}
		}, null, 0, true);
	}

	/**
	 * 
	 * 注册
	 */
	private void getRegister(String mobile, String password, String code) {

		// 创建参数对象与回调函数对象
		AjaxParams params = new AjaxParams();
		// 提交表单数据
		params.put("dosubmit", "yes");
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("code", code);
		new HttpUtil(this).httpPost(params, "/user/register/", true, new HttpUtil.CallBack() {
			@Override
			public void execute(Object t) {
				ResultUtil resultUtil = new ResultUtil(t.toString());
				// Shows whatever message the server returned and closes the screen on every
				// successful response, without inspecting its content.
				Toast.makeText(RegisterActivity.this, resultUtil.getResult().toString(), Toast.LENGTH_LONG).show();

				finish();
			}

			@Override
			public void error() {
			}
		}, null, 0, true);
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNum(String mobiles) {
		// Accepts exactly 11 digits: 13, 14, 17 or 18 followed by any digit, or 15 followed by any
		// digit except 4, then 8 more digits; e.g. 13812345678 matches, while 15412345678 and
		// 1381234567 do not.
		String telRegex = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$";
		Pattern p = Pattern.compile(telRegex);
		Matcher m = p.matcher(mobiles);
		// matches() is evaluated here for the log line and again for the return value; both give
		// the same result for the same input.
		System.out.println(m.matches() + "---");
		return m.matches();
	}

}
