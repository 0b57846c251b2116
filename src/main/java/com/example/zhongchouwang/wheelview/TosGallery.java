/*
 * Turns a ListView into a wheel with a selected middle row. Blank header and footer views, sized
 * in onLayout to half the leftover height, let the first and last rows reach the centre. When
 * scrolling goes idle, settle() finds the row under the midpoint, snaps it to the centre through
 * setSelection and tells the end-of-fling listener. Positions seen outside are those of the
 * wrapped adapter, one less than the ListView's own because of the header.
 */
package com.example.zhongchouwang.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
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
	/** Room above the first row and below the last, so that each can reach the middle. */
	private final View head, foot;

	public TosGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDividerHeight(0);
		setVerticalScrollBarEnabled(false);
		head = new View(context);
		foot = new View(context);
		head.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		foot.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Passing false makes the spacers unselectable, so they never become the chosen row.
		addHeaderView(head, null, false);
		addFooterView(foot, null, false);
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

	/** The rows' own adapter, without the room above and below. */
	@Override
	public ListAdapter getAdapter() {
		ListAdapter adapter = super.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	@Override
	public int getSelectedItemPosition() {
		return selected;
	}

	@Override
	public void setSelection(int position) {
		selected = position;
		// position + 1 skips the header, and a top offset equal to the header's height centres the
		// row: in a 300 px view a 60 px row has room 120, so it spans 120 to 180.
		setSelectionFromTop(position + 1, head.getLayoutParams().height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			int room = (getHeight() - row.getHeight()) / 2;
			// Sizes change only when some row needs a different room. The selection is then
			// reapplied by post, after the new layout, so it uses the new offset.
			if (row == head || row == foot || head.getLayoutParams().height == room) {
				continue;
			}
			head.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, room));
			foot.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, room));
			post(new Runnable() {
				public void run() {
					setSelection(selected);
				}
			});
			return;
		}
	}

	private void settle() {
		int middle = getHeight() / 2;
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			if (row != head && row != foot && row.getTop() <= middle && middle < row.getBottom()) {
				// Child i sits at the first visible position + i; minus one removes the header.
				setSelection(getFirstVisiblePosition() + i - 1);
				if (onEndFlingListener != null) {
					onEndFlingListener.onEndFling(this);
				}
				return;
			}
		}
	}
}
