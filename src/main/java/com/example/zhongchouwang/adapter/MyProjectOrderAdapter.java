/*
 * Binds MyProjectOrderModel entries into list rows, each with an image loaded through
 * AfinalHelper, the name, the raised and target amounts prefixed with a yuan sign, and a status
 * message. getView reuses recycled rows through a ViewHolder kept in the view tag, and it writes
 * the order id into the name view's tag.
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
import com.example.zhongchouwang.model.MyProjectOrderModel;
import com.example.zhongchouwang.util.AfinalHelper;
import com.example.zhongchouwang.util.L;

import java.util.List;

public class MyProjectOrderAdapter extends BaseAdapter {
	
	Context context;
	List<MyProjectOrderModel> list;
	
	public MyProjectOrderAdapter(Context context,List<MyProjectOrderModel> model){
		this.context=context;
		this.list=model;
	}

	public int getCount() {
		// Logs the list size every time the list view asks for the count.
		L.d(list.size()+"");
		return list.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder iv;
		// Child views are inflated and looked up only for a new row; the holder saved in the tag
		// lets recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_myproject_order_list_item, null);
			iv = new ViewHolder();
			iv.iv_myprojectorder_image=(ImageView)convertView
					.findViewById(R.id.iv_myprojectorder_image);
			iv.tv_myprojectorder_name=(TextView)convertView
					.findViewById(R.id.tv_myprojectorder_name);
			iv.tv_myprojectorder_total_price=(TextView)convertView
					.findViewById(R.id.tv_myprojectorder_total_price);
			iv.tv_myprojectorder_limit_price=(TextView)convertView
					.findViewById(R.id.tv_myprojectorder_limit_price);
			iv.tv_myprojectorder_status_msg=(TextView)convertView
					.findViewById(R.id.tv_myprojectorder_status_msg);
			convertView.setTag(iv);
		} else {
			iv = (ViewHolder) convertView.getTag();
		}
		// 给view中的各个控件赋值
		AfinalHelper.getFb(context).display(iv.iv_myprojectorder_image,
				list.get(position).image);
		iv.tv_myprojectorder_name.setText(list.get(position).name);
		// Both amounts are concatenated as they come, so a total of 1200 reads 已获筹资：￥1200.
		iv.tv_myprojectorder_total_price.setText("已获筹资："+"￥"+list.get(position).order_total_price);
		iv.tv_myprojectorder_limit_price.setText("目标筹资："+"￥"+list.get(position).limit_price);
		iv.tv_myprojectorder_status_msg.setText(list.get(position).status_msg);
		// The order id is stored in the name view's tag, so code holding the row can read back
		// which order it shows.
		iv.tv_myprojectorder_name.setTag(list.get(position).id);
		
		return convertView;
	}

	class ViewHolder {
		ImageView iv_myprojectorder_image;
		TextView tv_myprojectorder_name;
		TextView tv_myprojectorder_total_price;
		TextView tv_myprojectorder_limit_price;
		TextView tv_myprojectorder_status_msg;
	}
}
