/*
 * Lists a project's update entries in rows that are reused through a view holder. Each row shows
 * the poster's avatar, loaded through AfinalHelper's loader, the poster's name and the message
 * text.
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
import com.example.zhongchouwang.model.DetailModel;
import com.example.zhongchouwang.util.AfinalHelper;

import java.util.List;

public class DynamicAdapter extends BaseAdapter{
	/**
	 * Read on every count and getView call, so it must be non-null.
	 */
	List<DetailModel.MarchLists> dynamicdata ;
	Context dynamiccontext;
	
	public DynamicAdapter(Context context, List<DetailModel.MarchLists> mMarchLists){
		dynamicdata=mMarchLists;
		dynamiccontext=context;
		
	}
	@Override
	public int getCount() {
		return dynamicdata.size();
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
		// The layout is inflated and its views are looked up only for a new row; a recycled row
		// supplies its cached holder.
		if(convertView==null){
			convertView=LayoutInflater.from(dynamiccontext).inflate(R.layout.dynamic_listview_item, null);
			iv=new ViewHolder();
			iv.dynamic_img=(ImageView)convertView.findViewById(R.id.dynamic_img);
			iv.dynamic_date=(TextView)convertView.findViewById(R.id.dynamic_date);
			iv.dynamic_username=(TextView)convertView.findViewById(R.id.dynamic_username);
			iv.dynamic_content=(TextView)convertView.findViewById(R.id.dynamic_content);
			convertView.setTag(iv);
		}else{
			iv=(ViewHolder)convertView.getTag();
		}
		// Each entry's user must be non-null, because both the avatar and the name are read
		// through it. display runs on every bind, so a recycled row gets this entry's picture.
		AfinalHelper.getFb(dynamiccontext).display(iv.dynamic_img, dynamicdata.get(position).user.avatar);
		iv.dynamic_username.setText(dynamicdata.get(position).user.name);
		iv.dynamic_content.setText(dynamicdata.get(position).msg);
		return convertView;
	}

	/**
	 * Holds the row's child views, found once when the row is inflated.
	 */
	class ViewHolder{
		ImageView dynamic_img;
		TextView dynamic_date;
		TextView dynamic_username;
		TextView dynamic_content;
	}

}
