/*
 * Builds spinner rows for a list of category entries. getView makes a new TextView for each row,
 * with the entry's name as its text and the entry's id as its tag, so a selection handler can read
 * the id from the chosen view.
 */
package com.example.zhongchouwang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zhongchouwang.model.ClassifyModel;

import java.util.List;

public class CategoryListsSpinnerButtonListAdapter extends BaseAdapter{

	/**
	 * Read on every count and getView call, so it must be non-null.
	 */
	List<ClassifyModel.CategoryLists> mmodellist;
	Context mcontext;
	public CategoryListsSpinnerButtonListAdapter(Context context, List<ClassifyModel.CategoryLists> categoryLists){
		mcontext=context;
		mmodellist=categoryLists;
		
	}
	@Override
	public int getCount() {
		return mmodellist.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// convertView is ignored, so each call creates and styles a fresh TextView.
		TextView tv=new TextView(mcontext);
		tv.setTextSize(15);
		tv.setPadding(20, 10, 10, 10);
		tv.setText(mmodellist.get(position).name);
		// The tag carries the id so it can be recovered from the view alone.
		tv.setTag(mmodellist.get(position).id);
		return tv;
	}
	class ViewHolder{
		TextView item_text;
	}

}
