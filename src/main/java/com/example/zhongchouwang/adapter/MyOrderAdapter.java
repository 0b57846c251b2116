/*
 * Lists the user's orders, with inflated rows reused through a holder. Each row shows the picture,
 * the name, the amount, the order number and the payment status message, and the order id is
 * stored on the name view's tag. The adapter also keeps a page index that callers read and set.
 * getlist returns the same list that getView renders, so items a caller adds to it appear after
 * notifyDataSetChanged.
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
import com.example.zhongchouwang.model.MyOrderModel;
import com.example.zhongchouwang.util.AfinalHelper;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter {

	Context context;
	List<MyOrderModel> list;
	/**
	 * Its starting value of 1 is always replaced in the constructor. The adapter only stores this
	 * value and never uses it to render rows.
	 */
	int pageindex = 1;

	public MyOrderAdapter(Context context, List<MyOrderModel> list, int pageindex) {

		this.context = context;
		this.list = list;
		this.pageindex = pageindex;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the live list, not a copy, so changes made through it change what the adapter shows.
	 */
	public List<MyOrderModel> getlist() {
		return list;
	}

	public int getPageindex() {
		return pageindex;
	}

	public void setPageindex(int p) {
		pageindex = p;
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
		// The child views are looked up only when a row is first inflated; recycled rows reuse the
		// holder stored in their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_myorder_order_list_item, null);
			iv = new ViewHolder();
			iv.iv_myorder_image = (ImageView) convertView.findViewById(R.id.iv_myorder_image);
			iv.tv_myorder_name = (TextView) convertView.findViewById(R.id.tv_myorder_name);
			iv.tv_myorder_price = (TextView) convertView.findViewById(R.id.tv_myorder_price);
			iv.tv_myorder_sn = (TextView) convertView.findViewById(R.id.tv_myorder_sn);
			iv.tv_myorder_pay_status_msg = (TextView) convertView.findViewById(R.id.tv_myorder_pay_status_msg);
			convertView.setTag(iv);
		} else {
			iv = (ViewHolder) convertView.getTag();
		}
		AfinalHelper.getFb(context).display(iv.iv_myorder_image,
				list.get(position).image);
		iv.tv_myorder_name.setText(list.get(position).name);
		// For example, a price of 88 shows as "金额：￥88".
		iv.tv_myorder_price.setText("金额：￥" + list.get(position).price);
		// The sn value is shown as-is after the "订单号：" label.
		iv.tv_myorder_sn.setText("订单号：" + list.get(position).sn);
		iv.tv_myorder_pay_status_msg.setText(list.get(position).status_msg);
		// The tag is reset on every bind, so a clicked row yields the id of the order it currently
		// shows.
		iv.tv_myorder_name.setTag(list.get(position).id);
		return convertView;
	}

	/**
	 * Holds the row's child views, found once when the row is inflated.
	 */
	class ViewHolder {
		ImageView iv_myorder_image;
		TextView tv_myorder_name;
		TextView tv_myorder_price;
		TextView tv_myorder_sn;
		TextView tv_myorder_pay_status_msg;
	}

}
