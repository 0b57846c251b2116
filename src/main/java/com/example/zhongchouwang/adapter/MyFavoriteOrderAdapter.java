/*
 * Lists the projects the user has backed or favourited, with inflated rows reused through a
 * holder. Each row shows the project picture, its name, a supporter count, the amount raised and a
 * status message. The project_id is stored on the name view's tag so a click handler can open the
 * project. getCount logs the list size each time the list view asks for it.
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
import com.example.zhongchouwang.model.MyFavoriteOrderModel;
import com.example.zhongchouwang.util.AfinalHelper;
import com.example.zhongchouwang.util.L;

import java.util.List;

public class MyFavoriteOrderAdapter extends BaseAdapter {

	Context context;
	/**
	 * getCount and getView read this list on every call, so it must be non-null.
	 */
	List<MyFavoriteOrderModel> list;

	public MyFavoriteOrderAdapter(Context context, List<MyFavoriteOrderModel> list) {

		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {

		// The list view calls getCount often, so this line logs on each layout pass, not just
		// once.
		L.d(list.size() + "");
		return list.size();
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
		// The layout is inflated and its views are looked up only for a new row; otherwise the
		// cached holder is taken from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_myfavorite_order_list_item, null);
			iv = new ViewHolder();
			iv.iv_myfavoriteorder_image = (ImageView) convertView
					.findViewById(R.id.iv_myfavoriteorder_image);
			iv.tv_myfavoriteorder_name = (TextView) convertView
					.findViewById(R.id.tv_myfavoriteorder_name);
			iv.tv_myfavoriteorder_num = (TextView) convertView
					.findViewById(R.id.tv_myfavoriteorder_num);
			iv.tv_myfavoriteorder_total_price = (TextView) convertView
					.findViewById(R.id.tv_myfavoriteorder_total_price);
			iv.tv_myfavoriteorder_status_msg = (TextView) convertView
					.findViewById(R.id.tv_myfavoriteorder_status_msg);
			convertView.setTag(iv);
		} else {
			iv = (ViewHolder) convertView.getTag();
		}
		AfinalHelper.getFb(context).display(iv.iv_myfavoriteorder_image,
				list.get(position).image);
		iv.tv_myfavoriteorder_name.setText(list.get(position).name);
		// For example, an order_num of 12 shows as "支持人数：12人".
		iv.tv_myfavoriteorder_num.setText("支持人数：" + list.get(position).order_num + "人");
		// For example, an order_total_price of 3000 shows as "已获筹资：￥3000".
		iv.tv_myfavoriteorder_total_price.setText("已获筹资：￥"
				+ list.get(position).order_total_price);
		iv.tv_myfavoriteorder_status_msg
				.setText(list.get(position).status_msg);
		// The tag holds project_id, not an order id, and is reset on each bind so recycled rows
		// stay correct.
		iv.tv_myfavoriteorder_name.setTag(list.get(position).project_id);
		return convertView;
	}

	/**
	 * Caches the row's child views after the first lookup.
	 */
	class ViewHolder {
		ImageView iv_myfavoriteorder_image;
		TextView tv_myfavoriteorder_name;
		TextView tv_myfavoriteorder_num;
		TextView tv_myfavoriteorder_total_price;
		TextView tv_myfavoriteorder_status_msg;
	}

}
