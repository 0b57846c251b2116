package com.example.zhongchouwang.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Rows that scroll and settle with one of them in the middle: that row is the selected item, and
 * the end-of-fling listener hears of it once the rows come to rest.
 */
public class TosGallery extends ListView {

	public interface OnEndFlingListener {
		void onEndFling(TosGallery v);
	}

	public static class LayoutParams extends AbsListView.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	private OnEndFlingListener onEndFlingListener;
	private int selected;

	public TosGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDividerHeight(0);
		setVerticalScrollBarEnabled(false);
		setClipToPadding(false);
		setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					settle();
				}
			}

			public void onScroll(AbsListView view, int first, int visible, int total) {
			}
		});
	}

	public void setOnEndFlingListener(OnEndFlingListener listener) {
		onEndFlingListener = listener;
	}

	@Override
	public int getSelectedItemPosition() {
		return selected;
	}

	@Override
	public void setSelection(int position) {
		selected = position;
		View row = getChildAt(0);
		setSelectionFromTop(position, row == null ? getPaddingTop() : (getHeight() - row.getHeight()) / 2);
	}

	/** Room above the first row and below the last, so that each can reach the middle. */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		View row = getChildAt(0);
		if (row != null) {
			int pad = (getHeight() - row.getHeight()) / 2;
			if (pad != getPaddingTop()) {
				setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
				setSelection(selected);
			}
		}
	}

	private void settle() {
		int middle = getHeight() / 2;
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			if (row.getTop() <= middle && middle < row.getBottom()) {
				setSelection(getFirstVisiblePosition() + i);
				if (onEndFlingListener != null) {
					onEndFlingListener.onEndFling(this);
				}
				return;
			}
		}
	}
}
