/*
 * Forwards each vertical scroll offset of a PagerScrollView to one listener, keeping the parent's
 * sideways-swipe handling.
 */
package com.example.zhongchouwang.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Reports its scroll offset whenever it changes.
 */
public class HoveringScrollview extends PagerScrollView {

	public interface OnScrollListener {
		void onScroll(int y);
	}

	private OnScrollListener onScrollListener;

	public HoveringScrollview(Context context) {
		super(context);
	}

	public HoveringScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			// t is the new top offset; the super call runs first so the scroll view has finished
			// its own work before the listener acts.
			onScrollListener.onScroll(t);
		}
	}
}
