package com.example.zhongchouwang.wheelview;

import android.content.Context;

/**
 * Converts wheel sizes to pixels: 10 dp at density 3.0 gives 30 px.
 */
public class Utils {
	/** A size given in dp, as pixels on this screen. */
	public static float dpToPixel(Context context, float val) {
		return val * context.getResources().getDisplayMetrics().density;
	}
}
