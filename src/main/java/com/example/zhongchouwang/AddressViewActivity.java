/*
 * Lists the user's consignee addresses in a swipe-menu list and lets each be edited or deleted.
 * getConsigneeList runs on every onResume, so the list reloads on first show and again each time
 * AddressAddActivity closes after an add or edit. Each successful load replaces the list field,
 * builds a new adapter and reattaches the swipe menu and its click handler, which read rows from
 * that list by position. The bottom button opens AddressAddActivity with no "id", so it opens in
 * add mode.
 */
package com.example.zhongchouwang;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.zhongchouwang.adapter.AddressListViewAdapter;
import com.example.zhongchouwang.model.ConsigneeModel;
import com.example.zhongchouwang.util.BaseActivity;
import com.example.zhongchouwang.util.HttpUtil;
import com.example.zhongchouwang.util.ResultUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class AddressViewActivity extends BaseActivity {
	SwipeMenuListView lv_address;
	Button btn_confirm_selfless;
	List<ConsigneeModel> list;
	AddressListViewAdapter listviewadapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_view, null, true, "地址列表");
		lv_address = (SwipeMenuListView) findViewById(R.id.lv_address);
		btn_confirm_selfless = (Button) findViewById(R.id.btn_confirm_selfless);
		btn_confirm_selfless.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						AddressAddActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		getConsigneeList();
		super.onResume();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		}
	}
	/**
	 * Posts only the record id; the callback toasts the server's string and leaves the shown list
	 * as it is until the next getConsigneeList.
	 */
	private void DeleteConsignee(String id) {
		AjaxParams params = new AjaxParams(); // 请求参数
		params.put("id", id);
		new HttpUtil(this).httpPost(params, "/consignee/delete", true,
				new HttpUtil.CallBack() {
					@Override
					public void execute(Object t) {
						ResultUtil resultUtil = new ResultUtil(t.toString());
						Toast.makeText(AddressViewActivity.this, resultUtil.getString(), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void error() {
					
					}
				},null,0,true);
	}

	/**
	 * Parses the reply by turning getResult back into JSON and reading it as List<ConsigneeModel>;
	 * that same list object feeds both the adapter and the menu handler.
	 */
	private void getConsigneeList() {
		AjaxParams params = new AjaxParams(); // 请求参数
		new HttpUtil(this).httpPost(params, "/consignee", true,
				new HttpUtil.CallBack() {
					@Override
					public void execute(Object t) {
						ResultUtil resultUtil = new ResultUtil(t.toString());
						Gson gson = new Gson();
						String json = gson.toJson(resultUtil.getResult());
						list = gson.fromJson(json,
								new TypeToken<List<ConsigneeModel>>() {
								}.getType());
						AddressListViewAdapter listviewadapter = new AddressListViewAdapter(
								AddressViewActivity.this, list);
						lv_address.setAdapter(listviewadapter);
						// Every row gets two items in this order: index 0 is the edit item titled
						// "修改", index 1 the delete item with only an icon; onMenuItemClick relies
						// on this order.
						SwipeMenuCreator creator = new SwipeMenuCreator() {					
							@Override
							public void create(SwipeMenu menu) {
								SwipeMenuItem modifyItem = new SwipeMenuItem(
										getApplicationContext());
								modifyItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
								modifyItem.setWidth(dp2px(90));
								modifyItem.setTitle("修改");
								modifyItem.setTitleSize(18);
								modifyItem.setTitleColor(Color.WHITE);
								menu.addMenuItem(modifyItem);
								SwipeMenuItem deleteItem = new SwipeMenuItem(
										getApplicationContext());
								deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
								deleteItem.setWidth(dp2px(90));
								deleteItem.setIcon(R.drawable.ic_delete);
								menu.addMenuItem(deleteItem);
							}
						};
						lv_address.setMenuCreator(creator);
						lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								
							}
						});
						lv_address.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
							@Override
							public void onMenuItemClick(int position, SwipeMenu menu,
									int index) {
								switch (index) {
								case 0:
									Intent intent = new Intent();
									intent.setClass(getApplicationContext(),
											AddressAddActivity.class);
									// Passing the id puts AddressAddActivity into edit mode, where
									// it loads the record before showing the form.
									intent.putExtra("id", list.get(position).getId());
									startActivity(intent);
									break;
								case 1:
									DeleteConsignee(list.get(position).id);
									break;
								}
							}
						});
					}

					@Override
					public void error() {
					
					}    
				},null,0,true);
	}

	/**
	 * Converts dp to pixels using the screen density; the cast truncates, so 90 dp at density 1.5
	 * gives 135 px and 25 dp gives 37 px (37.5 cut down).
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
}
