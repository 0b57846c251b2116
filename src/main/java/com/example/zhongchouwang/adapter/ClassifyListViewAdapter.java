/*
 * Binds category project entries to rows of the main list layout, with the views reused through a
 * holder. Each row shows the picture loaded through AfinalHelper's loader, the name, the
 * description, a price with a yuan sign, and a percent figure. The entry's id is stored on the
 * title view's tag so a click handler can tell which project the row shows.
 */
package com.example.zhongchouwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhongchouwang.R;
import com.example.zhongchouwang.model.ClassifyModel;
import com.example.zhongchouwang.util.AfinalHelper;

import java.util.List;

public class ClassifyListViewAdapter extends BaseAdapter {

	/**
	 * Read on every count and getView call; it must be non-null, and its size sets the row count.
	 */
	List<ClassifyModel.Lists> mainlistdata;
	Context mainlistcontext;

	public ClassifyListViewAdapter(Context context,
			List<ClassifyModel.Lists> lists) {
		mainlistdata = lists;
		mainlistcontext = context;

	}

	@Override
	public int getCount() {
		return mainlistdata.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder iv;
		// Inflates and looks up the child views only for a new row; a recycled row supplies its
		// holder through the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mainlistcontext).inflate(
					R.layout.item_main_listview, null);
			iv = new ViewHolder();
			iv.img_mainlistview = (ImageView) convertView
					.findViewById(R.id.img_mainlistview);
			iv.title_mainlistview = (TextView) convertView
					.findViewById(R.id.title_mainlistview);
			iv.info_mainlistview = (TextView) convertView
					.findViewById(R.id.info_mainlistview);
			iv.price_mainlistview = (TextView) convertView
					.findViewById(R.id.price_mainlistview);
			iv.finish_mainlistview = (TextView) convertView
					.findViewById(R.id.finish_mainlistview);
			convertView.setTag(iv);
		} else {
			iv = (ViewHolder) convertView.getTag();
		}
		
		// display is called on every bind, so a recycled row's picture is replaced with this
		// entry's image.
		AfinalHelper.getFb(mainlistcontext)
				.display(iv.img_mainlistview, mainlistdata.get(position).image);
		iv.title_mainlistview.setText(mainlistdata.get(position).name);
		iv.info_mainlistview.setText(mainlistdata.get(position).description);
		// For example, a minPrice of 99 shows as "￥99", and a percent of 45 shows as "45%".
		iv.price_mainlistview.setText("￥"+mainlistdata.get(position).minPrice);
		iv.finish_mainlistview.setText(mainlistdata.get(position).percent+"%");
		// The tag is reset on each bind, so a recycled row carries the current entry's id, not the
		// id of an earlier entry.
		iv.title_mainlistview.setTag(mainlistdata.get(position).id);
		return convertView;
	}

	/**
	 * Caches the row's child views, found once when the row is inflated.
	 */
	class ViewHolder {
		ImageView img_mainlistview;
		TextView title_mainlistview;
		TextView info_mainlistview;
		TextView price_mainlistview;
		TextView finish_mainlistview;
		
	}

}
