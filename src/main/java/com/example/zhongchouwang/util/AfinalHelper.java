/*
 * Returns FinalBitmap.create for the given context, the image loader the screens use.
 */
package com.example.zhongchouwang.util;

import android.content.Context;

import net.tsz.afinal.FinalBitmap;

/**
 * The one FinalBitmap that every screen shows pictures with.
 */
public class AfinalHelper {
	public static FinalBitmap getFb(Context context) {
		return FinalBitmap.create(context);
	}
}
