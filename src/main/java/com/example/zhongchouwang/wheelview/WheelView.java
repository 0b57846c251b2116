/*
 * A TosGallery with no behaviour of its own; it inherits centring and settling.
 */
package com.example.zhongchouwang.wheelview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A vertical wheel of rows.
 */
public class WheelView extends TosGallery {
	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
