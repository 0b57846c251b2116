/*
 * Lays out a list of categories as swipeable pages, each a four-column GridView. The page count is
 * computed once from the list size. Every page gets a fresh grid whose adapter receives the whole
 * list, the page index and the page size. The pager is added at a fixed height of 180 dp converted
 * to pixels for this screen.
 */
package com.example.zhongchouwang.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.example.zhongchouwang.adapter.ViewPager_GV_ItemAdapter;
import com.example.zhongchouwang.model.MainModel;

import java.util.List;

/**
 * The category grid in pages of eight (two rows of four), as many pages as the list fills.
 */
public class GridViewGallery extends LinearLayout {
	private static final int PAGE_ITEM_COUNT = 8;

	public GridViewGallery(final Context context, final List<MainModel.CategoryLists> list) {
		super(context);
		// Ceiling division: 17 items give (17 + 7) / 8 = 3 pages, 16 give 2, and an empty list
		// gives 0 pages.
		final int pages = (list.size() + PAGE_ITEM_COUNT - 1) / PAGE_ITEM_COUNT;
		ViewPager pager = new ViewPager(context);
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return pages;
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				GridView grid = new GridView(context);
				grid.setNumColumns(4);
				grid.setAdapter(new ViewPager_GV_ItemAdapter(context, list, position, PAGE_ITEM_COUNT));
				container.addView(grid);
				return grid;
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180,
				context.getResources().getDisplayMetrics());
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, height));
	}
}
