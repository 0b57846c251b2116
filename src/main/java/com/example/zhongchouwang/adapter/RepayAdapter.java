/*
 * Fills a list with the support tiers of one project, and each row shows the price, an optional
 * participant limit, a description, the supporter count and a support button. The button's click
 * handler is chosen per row. If a user model is saved, it opens OrderInfoViewActivity, or
 * SelflessSupportActivity when the price is "0". If no user model is saved, it opens
 * LoginActivity. Rows are recycled through a ViewHolder in the view tag, so every visible state,
 * including the listener, is set again on each bind.
 */
package com.example.zhongchouwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zhongchouwang.LoginActivity;
import com.example.zhongchouwang.OrderInfoViewActivity;
import com.example.zhongchouwang.R;
import com.example.zhongchouwang.SelflessSupportActivity;
import com.example.zhongchouwang.model.DetailModel;
import com.example.zhongchouwang.util.L;
import com.example.zhongchouwang.util.SharePreferenceUtil;

import java.util.List;

public class RepayAdapter extends BaseAdapter {
	
	List<DetailModel.Projectsupport> mProjectsupport;
	Context repaycontext;

	public RepayAdapter(Context context,List<DetailModel.Projectsupport> Projectsupport) {
		this.mProjectsupport	=Projectsupport;
		this.repaycontext   =context;
	}

	public int getCount() {
		return mProjectsupport.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * position is final so the click listeners created below can read this row's tier when they
	 * fire.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder iv;
		if (convertView == null) {
			convertView = LayoutInflater.from(repaycontext).inflate(R.layout.item_repay_listview, null);
			iv = new ViewHolder();
			iv.howmoney=(TextView)convertView.findViewById(R.id.howmoney);
			iv.limitpeople=(TextView)convertView.findViewById(R.id.limitpeople);
			iv.repay_info=(TextView)convertView.findViewById(R.id.repay_info);
			iv.existing_support=(TextView)convertView.findViewById(R.id.existing_support);
			iv.immediate_support=(TextView)convertView.findViewById(R.id.immediate_support);
			convertView.setTag(iv);
		} else {
			iv = (ViewHolder) convertView.getTag();
		}
		// 给view中的各个控件赋值
		iv.howmoney.setText("￥"+mProjectsupport.get(position).price);
		// The login check runs at click time, not at bind time, so logging in after the list is
		// shown takes effect without a rebind.
		iv.immediate_support.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {			
				if(SharePreferenceUtil.getInstance(repaycontext).getUserModel()!=null){
					Intent i=new Intent();
					i.setClass(repaycontext, OrderInfoViewActivity.class);
					// Both ids go to the next screen as extras under project_id and support_id.
					i.putExtra("project_id", mProjectsupport.get(position).project_id);
					i.putExtra("support_id", mProjectsupport.get(position).id);
					L.d("getView=>"+mProjectsupport.get(position).project_id+"=>"+mProjectsupport.get(position).id);
					repaycontext.startActivity(i);
				}else{
					Intent i=new Intent();
					//判断登录
					i.setClass(repaycontext, LoginActivity.class);
					repaycontext.startActivity(i);
				}
			}
		});
		// A limit of "0" means no limit, so the limit label is hidden; a recycled row shows it again.
		if(mProjectsupport.get(position).limit_num.equals("0")){
			iv.limitpeople.setVisibility(View.GONE);
		}else{
			iv.limitpeople.setVisibility(View.VISIBLE);
		}
		// A price of "0" replaces the price text with 无私支持 and swaps in a second listener.
		// setOnClickListener keeps only the last listener, and the one set above resets recycled
		// rows of paid tiers.
		if(mProjectsupport.get(position).price.equals("0")){
			iv.howmoney.setText("无私支持");
			iv.immediate_support.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0) {			
					if(SharePreferenceUtil.getInstance(repaycontext).getUserModel()!=null){
						Intent i=new Intent();
						i.setClass(repaycontext, SelflessSupportActivity.class);
						i.putExtra("project_id", mProjectsupport.get(position).project_id);
						i.putExtra("support_id", mProjectsupport.get(position).id);
						L.d("getView=>"+mProjectsupport.get(position).project_id+"=>"+mProjectsupport.get(position).id);
						repaycontext.startActivity(i);
					}else{
						Intent i=new Intent();
						//判断登录
						i.setClass(repaycontext, LoginActivity.class);
						repaycontext.startActivity(i);
					}
				}
			});
		}
		// The limit text is set even when the label is hidden, so 限制0人 stays inside a gone view.
		iv.limitpeople.setText("限制"+mProjectsupport.get(position).limit_num+"人");
		iv.repay_info.setText(mProjectsupport.get(position).description);
		// order_num is passed directly to setText and shown as the existing supporter count.
		iv.existing_support.setText(mProjectsupport.get(position).order_num);
		// remaining_days must parse as a float. Zero or negative values, e.g. "0" or "-1.5", show
		// the ended label, and a recycled row of a running tier gets its own label back. A
		// non-numeric value throws NumberFormatException.
		if(!(Float.parseFloat(mProjectsupport.get(position).remaining_days)>0))
			iv.immediate_support.setText("支持结束");
		else
			iv.immediate_support.setText("立即支持");
		
		return convertView;
	}

	class ViewHolder {
		TextView howmoney;
		TextView limitpeople;
		TextView repay_info;
		TextView existing_support;
		TextView immediate_support;
	}
}
