/*
 * Lists the user's orders page by page from /user/order/, with the page number sent as field p.
 * Pull-down reloads page 1 and replaces the adapter. Pull-up asks for the page after the adapter's
 * pageindex, appends the rows and records the new index only when rows came back. Both the reply
 * and the error path end the pull's refresh state. A tapped row opens PayInfoActivity with the
 * order id tagged on its name view.
 */
package com.example.zhongchouwang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.zhongchouwang.adapter.MyOrderAdapter;
import com.example.zhongchouwang.model.MyOrderModel;
import com.example.zhongchouwang.util.BaseActivity;
import com.example.zhongchouwang.util.HttpUtil;
import com.example.zhongchouwang.util.ResultUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我的订单：下拉重载第一页，上拉加载下一页；点击查看支付信息
 */
public class MyOrderActivity extends BaseActivity {

	PullToRefreshListView listview_myorder;
	MyOrderAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder, null, true, "我的订单");
		listview_myorder = (PullToRefreshListView) findViewById(R.id.listview_myorder);
		// BOTH enables the pull-down and pull-up gestures that the listener below handles.
		listview_myorder.setMode(PullToRefreshBase.Mode.BOTH);
		listview_myorder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The adapter stays null until the first reply, so a pull-up before then loads
				// page 1. Otherwise, for example, pageindex 2 requests page 3.
				getData(adapter == null ? 1 : adapter.getPageindex() + 1);
			}
		});
		listview_myorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(), PayInfoActivity.class);
				intent.putExtra("id", view.findViewById(R.id.tv_myorder_name).getTag().toString());
				startActivity(intent);
			}
		});
		getData(1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		}
	}

	private void getData(final int index) {
		AjaxParams params = new AjaxParams();
		// The page number is sent as text, e.g. page 3 as "3".
		params.put("p", index + "");
		new HttpUtil(this).httpPost(params, "/user/order/", true, new HttpUtil.CallBack() {
			@Override
			public void execute(Object t) {
				List<MyOrderModel> list = new Gson().fromJson(new ResultUtil(t.toString()).getString(),
						new TypeToken<List<MyOrderModel>>() {
						}.getType());
				// Page 1, or no adapter yet, starts a fresh adapter at pageindex 1, so a refresh
				// drops every page loaded earlier.
				if (index == 1 || adapter == null) {
					adapter = new MyOrderAdapter(MyOrderActivity.this, list, 1);
					listview_myorder.setAdapter(adapter);
				} else if (!list.isEmpty()) {
					adapter.getlist().addAll(list);
					adapter.setPageindex(index);
					adapter.notifyDataSetChanged();
				}
				// Ends the refreshing state the pull gesture started. The error path does the
				// same, so the list never stays stuck refreshing.
				listview_myorder.onRefreshComplete();
			}

			@Override
			public void error() {
				listview_myorder.onRefreshComplete();
			}
		}, null, 0, true);
	}
}
