/*
 * Checks sign-in and its helpers: registering with an SMS code, password and SMS login, the
 * phone-number rule, logging off from settings, local input checks made before any request,
 * HttpUtil's callback on refusal and on network failure, and ResultUtil's text of a result. A
 * login is judged by the user model that SharePreferenceUtil stores. Codes are read from the
 * screen's code field once the request answers. Stopping the server turns any request that leaves
 * the app into the network failure toast.
 */
package com.example.zhongchouwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.zhongchouwang.util.HttpUtil;
import com.example.zhongchouwang.util.ResultUtil;
import com.example.zhongchouwang.util.SharePreferenceUtil;

import net.tsz.afinal.http.AjaxParams;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 3-6: register, log in with a password or an SMS code, log off. */
public class SignInTest extends AppTest {

	private static SharePreferenceUtil prefs() {
		return SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
	}

	private static LoginActivity loginScreen() {
		MainActivity main = home();
		// The head tap opens the menu, and the logged-out account row leads to login.
		click(main, 123654);
		click(main, R.id.ll_userinfo);
		return next(LoginActivity.class);
	}

	@Test
	public void registersANewPhoneWithItsSmsCode() {
		LoginActivity login = loginScreen();
		// 336699 is the literal id of the link to registration.
		click(login, 336699);
		RegisterActivity register = next(RegisterActivity.class);
		type(register, R.id.et_register_userphone, "13512345678");
		click(register, R.id.tv_register_code_btn);
		// The code field is filled only when the code request answers, so it is awaited before
		// being typed.
		waitFor("code", () -> register.code != null);
		type(register, R.id.et_register_pwd, "secret");
		type(register, R.id.et__register_code, register.code);
		click(register, R.id.tv_register_btn);
		waitFor("registered", register::isFinishing);
		assertEquals("注册成功", toast());
		// A direct login with the new phone and password must succeed, which proves the account
		// was stored.
		assertNotNull(post("/user/login/", "mobile", "13512345678", "password", "secret"));
	}

	@Test
	public void passwordLoginStoresTheUserAndAWrongOneIsRefused() {
		LoginActivity login = loginScreen();
		type(login, R.id.et_login_common_userphone, DEMO_PHONE);
		type(login, R.id.et_login_common_pwd, "wrong");
		click(login, R.id.tv_login_btn);
		waitFor("refusal", () -> "手机号或密码错误".equals(toast()));
		// A refused login stores no user and keeps the screen open.
		assertNull(prefs().getUserModel());
		assertFalse(login.isFinishing());

		type(login, R.id.et_login_common_pwd, DEMO_PASSWORD);
		click(login, R.id.tv_login_btn);
		waitFor("login", login::isFinishing);
		assertEquals("zhangsan", prefs().getUserModel().account);
	}

	@Test
	public void smsLoginStoresTheUser() {
		LoginActivity login = loginScreen();
		click(login, R.id.tv_login_type_phone);
		type(login, R.id.et_login_phone_userphone, DEMO_PHONE);
		click(login, R.id.tv_login_code_btn);
		waitFor("code", () -> login.code != null);
		type(login, R.id.et_login_phone_code, login.code);
		click(login, R.id.tv_login_btn);
		waitFor("sms login", login::isFinishing);
		assertEquals("登录成功", toast());
		assertEquals("zhangsan", prefs().getUserModel().account);
		// A later call that needs a login succeeds, so the SMS login also started a session.
		assertNotNull("the session is started", post("/user/order/"));
	}

	@Test
	public void phonesOf14x17xAnd181To184PassTheChecks() {
		for (String phone : new String[] { "14512345678", "17712345678", "18212345678" }) {
			assertTrue(phone, LoginActivity.isMobileNum(phone));
			assertTrue(phone, RegisterActivity.isMobileNum(phone));
		}
	}

	@Test
	public void settingsHidesLogOffForNobodyAndLogsOffTheUser() {
		MainActivity main = home();
		click(main, 123654);
		click(main, R.id.ll_menu_Setting);
		SettingActivity nobody = next(SettingActivity.class);
		// Log off is hidden when no user is stored.
		assertEquals(View.GONE, nobody.findViewById(R.id.tv_setting_log_off).getVisibility());

		loginFromHome();
		MainActivity again = home();
		click(again, 123654);
		click(again, R.id.ll_menu_Setting);
		SettingActivity settings = next(SettingActivity.class);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_setting_log_off).getVisibility());
		click(settings, R.id.tv_setting_log_off);
		// Logging off clears the stored user and closes settings at once.
		assertNull(prefs().getUserModel());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void aWrongCodeOrAMalformedPhoneNeverReachesTheServer() {
		LoginActivity login = loginScreen();
		click(login, 336699);
		RegisterActivity register = next(RegisterActivity.class);
		server.stop(); // a request that got out would fail with the network message
		type(register, R.id.et_register_userphone, "12345");
		click(register, R.id.tv_register_code_btn);
		assertEquals("手机号码格式不正确", toast());
		type(register, R.id.et_register_userphone, "13512345678");
		type(register, R.id.et_register_pwd, "secret");
		type(register, R.id.et__register_code, "000000");
		click(register, R.id.tv_register_btn);
		assertEquals("验证码错误", toast());
		type(register, R.id.et_register_pwd, "");
		click(register, R.id.tv_register_btn);
		assertEquals("密码不能为空", toast());
		// After a wait the toast has not changed, so no request failed later with the network
		// message.
		waitFor("a moment", () -> true);
		assertEquals("密码不能为空", toast());
	}

	@Test
	public void refusalsAndNetworkFailuresReachErrorWithTheirMessage() throws Exception {
		final String[] outcome = new String[1];
		HttpUtil.CallBack callBack = new HttpUtil.CallBack() {
			public void execute(Object t) {
				outcome[0] = "execute";
			}

			public void error() {
				outcome[0] = "error";
			}
		};
		AjaxParams params = new AjaxParams();
		params.put("mobile", DEMO_PHONE);
		params.put("password", "wrong");
		// The wrong password is refused by the server, which ends in error() with the server's
		// message.
		new HttpUtil(RuntimeEnvironment.getApplication()).httpPost(params, "/User/Login", true, callBack, null, 0, false);
		waitFor("refusal", () -> outcome[0] != null);
		assertEquals("error", outcome[0]);
		assertEquals("手机号或密码错误", toast());

		server.stop();
		outcome[0] = null;
		// The same request made with no server also ends in error(), this time with the network
		// message.
		new HttpUtil(RuntimeEnvironment.getApplication()).httpPost(params, "/user/login/", true, callBack, null, 1, false);
		waitFor("failure", () -> outcome[0] != null);
		assertEquals("error", outcome[0]);
		assertEquals("网络连接失败", toast());
	}

	@Test
	public void resultTextIsAStringAsItIsAndAnythingElseAsJson() {
		// A string result is returned as it is, and an object result comes back as JSON text.
		assertEquals("验证码已发送123456", new ResultUtil("{\"status\":1,\"result\":\"验证码已发送123456\"}").getString());
		assertEquals("{\"id\":\"7\"}", new ResultUtil("{\"status\":1,\"result\":{\"id\":\"7\"}}").getString());
	}
}
