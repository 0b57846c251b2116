/*
 * Binds SupportListModel entries into rows of avatar, supporter name and amount, reusing recycled
 * rows through a ViewHolder kept in the view tag.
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
import com.example.zhongchouwang.model.SupportListModel;
import com.example.zhongchouwang.util.AfinalHelper;

import java.util.List;

/** 
 * @description 用户支持项目的listview适配器
 */
public class SupportListAdapter extends BaseAdapter{
	
	Context mcontext;
	List<SupportListModel> mmodellist;
	
	public SupportListAdapter(Context context,List<SupportListModel> modellist){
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
		ViewHolder iv;
		// Child views are looked up once per inflated row; later binds take them from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_like_support, null);
			iv = new ViewHolder();
			iv.item_image=(ImageView)convertView
					.findViewById(R.id.item_image);
			iv.item_name=(TextView)convertView
					.findViewById(R.id.item_name);
			iv.item_money=(TextView)convertView
					.findViewById(R.id.item_money);
			convertView.setTag(iv);
		} else {
			iv = (ViewHolder) convertView.getTag();
		}
		// 给view中的各个控件赋值
		AfinalHelper.getFb(mcontext).display(iv.item_image,mmodellist.get(position).user.avatar);
		iv.item_name.setText(mmodellist.get(position).user.name);
		// The price follows 支持￥, so a price of 50 reads 支持￥50.
		iv.item_money.setText("支持￥"+mmodellist.get(position).price);
		
		return convertView;
	}
	class ViewHolder{
		ImageView item_image;
		TextView item_name;
		TextView item_money;
	}
}
