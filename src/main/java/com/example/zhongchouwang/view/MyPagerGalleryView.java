/*
 * Runs an auto-advancing image pager. start() fixes the page count and interval and builds an
 * adapter that makes one cropped ImageView per page from either URLs or resource ids. It then
 * rebuilds the dot row, keeps it in step with the selected page, and starts the timer. The timer
 * is the next Runnable on a main-looper Handler, which reposts itself after each step until
 * stopTimer() removes it.
 */
package com.example.zhongchouwang.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.zhongchouwang.util.AfinalHelper;

/**
 * A paged picture banner that moves on every interval, with one dot per picture; a tap reports the
 * current index.
 */
public class MyPagerGalleryView extends ViewPager {

	public interface MyOnItemClickListener {
		void onItemClick(int curIndex);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MyOnItemClickListener onItemClickListener;
	private int interval;
	private int count;
	/**
	 * Steps one page forward and wraps: with count 3, page 2 goes to 0. It reposts itself, so one
	 * posting keeps the banner moving.
	 */
	private final Runnable next = new Runnable() {
		public void run() {
			setCurrentItem((getCurrentItem() + 1) % count);
			handler.postDelayed(this, interval);
		}
	};

	public MyPagerGalleryView(Context context) {
		super(context);
	}

	public MyPagerGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param urls    the pictures' addresses, or null to show resIds
	 * @param texts   each picture's description, where there is one
	 */
	public void start(final Context context, final String[] urls, final int[] resIds, int intervalMs,
			final LinearLayout dots, final int focusedDot, final int normalDot, final String[] texts) {
		count = urls != null ? urls.length : resIds.length;
		interval = intervalMs;
		setAdapter(new PagerAdapter() {
			public int getCount() {
				return count;
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView image = new ImageView(context);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				if (urls != null) {
					AfinalHelper.getFb(context).display(image, urls[position]);
				} else {
					image.setImageResource(resIds[position]);
				}
				// texts may be null or shorter than the pictures; pages past its end get no
				// description.
				if (texts != null && position < texts.length) {
					image.setContentDescription(texts[position]);
				}
				image.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (onItemClickListener != null) {
							// position is captured when the page is built, so a tap reports that
							// page's index.
							onItemClickListener.onItemClick(position);
						}
					}
				});
				container.addView(image);
				return image;
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		if (dots != null) {
			// Old dots are removed first so that calling start() again does not add a second row.
			dots.removeAllViews();
			for (int i = 0; i < count; i++) {
				ImageView dot = new ImageView(context);
				dot.setImageResource(i == 0 ? focusedDot : normalDot);
				dot.setPadding(4, 4, 4, 4);
				dots.addView(dot);
			}
			setOnPageChangeListener(new SimpleOnPageChangeListener() {
				public void onPageSelected(int position) {
					for (int i = 0; i < dots.getChildCount(); i++) {
						((ImageView) dots.getChildAt(i)).setImageResource(i == position ? focusedDot : normalDot);
					}
				}
			});
		}
		startTimer();
	}

	public void startTimer() {
		// Removing any pending step first means repeated calls never leave two steps posted. With
		// one page or none nothing is posted, so next never runs the modulo with count 0.
		stopTimer();
		if (count > 1) {
			handler.postDelayed(next, interval);
		}
	}

	public void stopTimer() {
		handler.removeCallbacks(next);
	}

	public void setMyOnItemClickListener(MyOnItemClickListener listener) {
		onItemClickListener = listener;
	}
}
