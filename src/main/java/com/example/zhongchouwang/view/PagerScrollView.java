/*
 * Decides per gesture whether the scroll view takes the touches or leaves them to a pager inside
 * it.
 */
package com.example.zhongchouwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that leaves sideways swipes to the pagers inside it.
 */
public class PagerScrollView extends ScrollView {
	private float downX, downY;

	public PagerScrollView(Context context) {
		super(context);
	}

	public PagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The down point is kept for comparison: a move 30 px sideways and 10 px down is mostly
		// horizontal, so it is declined and the child keeps it.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
