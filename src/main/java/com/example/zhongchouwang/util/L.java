/*
 * Writes debug lines under one tag. String.valueOf turns a null message into the text null.
 */
package com.example.zhongchouwang.util;

import android.util.Log;

/**
 * 日志
 */
public class L {
	private static final String TAG = "zhongchouwang";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
