/*
 * Reads and writes the private zhongchouwang preferences. getInstance makes a new wrapper on every
 * call, over the application context. The user is stored as Gson JSON under UserModel, read back
 * as a LoginUserModel, and removed by ClearUser.
 */
package com.example.zhongchouwang.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.zhongchouwang.model.LoginUserModel;
import com.google.gson.Gson;

/**
 * Keeps the logged-in user as JSON under the key UserModel.
 */
public class SharePreferenceUtil {
	private static final String USER_MODEL = "UserModel";
	private final SharedPreferences preferences;

	private SharePreferenceUtil(Context context) {
		preferences = context.getSharedPreferences("zhongchouwang", Context.MODE_PRIVATE);
	}

	public static SharePreferenceUtil getInstance(Context context) {
		// The application context keeps the wrapper from holding on to the calling activity.
		return new SharePreferenceUtil(context.getApplicationContext());
	}

	public void setString(String key, String value) {
		// commit writes synchronously, so the value is stored before this returns.
		preferences.edit().putString(key, value).commit();
	}

	/** The stored user, or null when nobody is logged in. */
	public LoginUserModel getUserModel() {
		String json = preferences.getString(USER_MODEL, null);
		// A missing key means no user. A stored value is parsed back with the same Gson mapping
		// that wrote it.
		return json == null ? null : new Gson().fromJson(json, LoginUserModel.class);
	}

	public void SetUserModel(LoginUserModel model) {
		setString(USER_MODEL, new Gson().toJson(model));
	}

	public void ClearUser() {
		preferences.edit().remove(USER_MODEL).commit();
	}
}
