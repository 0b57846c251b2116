/*
 * Supplies the entries of a spinner-style button list of StatusLists items: each row is a plain
 * TextView with the item's name, and its param sits in the view tag for whoever handles the
 * selection.
 */
package com.example.zhongchouwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zhongchouwang.model.ClassifyModel;

import java.util.List;

public class StatusListsSpinnerButtonListAdapter extends BaseAdapter {
	
	Context mcontext;
	List<ClassifyModel.StatusLists> mmodellist;
	
	public StatusListsSpinnerButtonListAdapter(Context context,List<ClassifyModel.StatusLists> modellist){
		mcontext=context;
		mmodellist=modellist;		
	}
	
	public int getCount() {
		return mmodellist.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// No view reuse: each call creates a new TextView with 15 sp text, 20 px left padding and
		// 10 px padding on the other sides.
		TextView textview=new TextView(mcontext);		
		textview.setTextSize(15);
		textview.setPadding(20, 10, 10, 10);
		textview.setText(mmodellist.get(position).name);
		textview.setTag(mmodellist.get(position).param);
		return textview;
		
	}
}
