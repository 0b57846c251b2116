/*
 * Shows the user's consignee addresses, with a check icon marking the current one, and lets the
 * user choose another address by tapping its icon. getView binds each ConsigneeModel in the shared
 * list to a recycled row and attaches a click listener to the icon. That listener calls setSelect,
 * which clears every item's iscurrent flag, posts the chosen id to the server through
 * SelectConsignee, marks the tapped item and redraws. The flags are changed on the list objects
 * the caller passed in, not on copies.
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
import com.example.zhongchouwang.model.ConsigneeModel;
import com.example.zhongchouwang.util.HttpUtil;
import com.example.zhongchouwang.util.L;
import com.example.zhongchouwang.util.ResultUtil;
import com.example.zhongchouwang.util.SharePreferenceUtil;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class AddressListViewAdapter extends BaseAdapter {

	/**
	 * getCount and getView read this list on every call, so it must be non-null and its size sets
	 * the row count.
	 */
	List<ConsigneeModel> clist;
	Context mContext;

	public AddressListViewAdapter(Context context, List<ConsigneeModel> lists) {
		clist = lists;
		mContext = context;
	}

	@Override
	public int getCount() {
		return clist.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0 for every position, so rows cannot be
		// looked up through them.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder iv;
		// Inflation and findViewById run only when the list view has no recycled row to offer;
		// otherwise the holder kept in the row's tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_address_listview, null);
			iv = new ViewHolder();
			iv.imageview_address_check = (ImageView) convertView
					.findViewById(R.id.imageview_address_check);
			iv.tv_address_username = (TextView) convertView
					.findViewById(R.id.tv_address_username);
			iv.tv_address_phone = (TextView) convertView
					.findViewById(R.id.tv_address_phone);
			iv.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			convertView.setTag(iv);
		} else {
			iv = (ViewHolder) convertView.getTag();
		}
		L.d(position + " =>" + clist.get(position).iscurrent);
		// An iscurrent value of 1 shows the selected icon, and any other value, such as 0, shows
		// the normal one.
		if (clist.get(position).iscurrent == 1) {
			iv.imageview_address_check.setImageResource(R.drawable.check_select);
		} else {
			iv.imageview_address_check.setImageResource(R.drawable.check_normal);
		}
		iv.tv_address_username.setText(clist.get(position).name);
		iv.tv_address_phone.setText(clist.get(position).mobile);
		iv.tv_address.setText(clist.get(position).address);

//		實現點擊改變圖標
		iv.imageview_address_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is replaced on each bind, so a recycled row always selects the
				// position it now shows, not the one it was first built for.
				setSelect(position);
			}
		});

		return convertView;
	}

	// 設置哪個image圖標為選中
	void setSelect(int position) {
		// Tapping the address that is already current does nothing: no request is sent and nothing
		// is redrawn.
		if (clist.get(position).iscurrent != 1) {
			// 重置所有的對象状态
			for (int i = 0; i < clist.size(); i++) {
				clist.get(i).setIscurrent(0);
			}
			// The local flags change straight away and do not wait for the server's reply.
			SelectConsignee(clist.get(position).id);// 發送改变數據庫信息的網絡請求
			clist.get(position).setIscurrent(1);
			// 更新显示
			notifyDataSetChanged();
		}
	}

	/**
	 * Posts the consignee id, dosubmit=yes and the stored user's id to /consignee/select. The
	 * reply text is handed to a new ResultUtil, and the error callback is empty.
	 */
	private void SelectConsignee(String id) {
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("dosubmit", "yes");
		// 當前用戶
		params.put("user_id", SharePreferenceUtil.getInstance(mContext)
				.getUserModel().id);
		new HttpUtil(mContext).httpPost(params, "/consignee/select", true,
				new HttpUtil.CallBack() {
					@Override
					public void execute(Object t) {
						new ResultUtil(t.toString());
					}

					@Override
					public void error() {
					}
				}, null, 0, false);
	}

	/**
	 * Holds one row's child views so rebinding does not repeat findViewById.
	 */
	class ViewHolder {
		ImageView imageview_address_check;
		TextView tv_address_username;
		TextView tv_address_phone;
		TextView tv_address;
	}

}
