/*
 * Confirms an order for one reward tier of a project. onCreate reads project_id and support_id
 * from the intent and loads /Order/info/. The reply fills the views from projectInfo and
 * supportInfo and is kept as model. The confirm button does nothing until model exists; after that
 * it posts /Order/add/ and opens PayInfoActivity for the id of the new order.
 */
package com.example.zhongchouwang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.zhongchouwang.model.OrderConfirmModel;
import com.example.zhongchouwang.model.OrderInfoModel;
import com.example.zhongchouwang.util.BaseActivity;
import com.example.zhongchouwang.util.HttpUtil;
import com.example.zhongchouwang.util.ResultUtil;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxParams;

/**
 * 确认订单：项目与回报档，确认后下单并查看支付信息
 */
public class OrderInfoViewActivity extends BaseActivity {

	String project_id;
	String support_id;
	/**
	 * Null until /Order/info/ succeeds. AddOrder reads supportInfo.price from it, which is why the
	 * confirm button checks it first.
	 */
	OrderInfoModel model;
	TextView tv_order_project_name, tv_order_price, tv_order_delivery_fee, tv_order_total,
			tv_order_description, tv_order_repaid;
	Button btn_order_confirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_info_view, null, true, "确认订单");
		project_id = getIntent().getStringExtra("project_id");
		support_id = getIntent().getStringExtra("support_id");
		tv_order_project_name = (TextView) findViewById(R.id.tv_order_project_name);
		tv_order_price = (TextView) findViewById(R.id.tv_order_price);
		tv_order_delivery_fee = (TextView) findViewById(R.id.tv_order_delivery_fee);
		tv_order_total = (TextView) findViewById(R.id.tv_order_total);
		tv_order_description = (TextView) findViewById(R.id.tv_order_description);
		tv_order_repaid = (TextView) findViewById(R.id.tv_order_repaid);
		btn_order_confirm = (Button) findViewById(R.id.btn_order_confirm);
		btn_order_confirm.setOnClickListener(this);
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.btn_order_confirm:
			// Ignores a tap before the info reply arrives, while model is still null.
			if (model != null) {
				AddOrder();
			}
			break;
		}
	}

	private void getData() {
		AjaxParams params = new AjaxParams();
		params.put("project_id", project_id);
		// The server's name for the tier is projectsupport_id, while the intent carries it as
		// support_id.
		params.put("projectsupport_id", support_id);
		new HttpUtil(this).httpPost(params, "/Order/info/", true, new HttpUtil.CallBack() {
			@Override
			public void execute(Object t) {
				model = new Gson().fromJson(new ResultUtil(t.toString()).getString(), OrderInfoModel.class);
				tv_order_project_name.setText(model.projectInfo.name);
				// price, delivery_fee and total_price are shown exactly as the server sent them;
				// no sum is computed here.
				tv_order_price.setText("￥" + model.supportInfo.price);
				tv_order_delivery_fee.setText("运费：￥" + model.supportInfo.delivery_fee);
				tv_order_total.setText("合计：￥" + model.supportInfo.total_price);
				tv_order_description.setText(model.supportInfo.description);
				tv_order_repaid.setText(model.supportInfo.repaid_day_msg);
			}

			@Override
			public void error() {
			}
		}, null, 0, true);
	}

	private void AddOrder() {
		AjaxParams params = new AjaxParams();
		params.put("project_id", project_id);
		params.put("projectsupport_id", support_id);
		// pay_price is the tier's price alone, not the total that was shown with the delivery fee.
		params.put("pay_price", model.supportInfo.price);
		params.put("dosubmit", "yes");
		new HttpUtil(this).httpPost(params, "/Order/add/", true, new HttpUtil.CallBack() {
			@Override
			public void execute(Object t) {
				OrderConfirmModel order = new Gson().fromJson(new ResultUtil(t.toString()).getString(),
						OrderConfirmModel.class);
				Intent intent = new Intent();
				intent.setClass(OrderInfoViewActivity.this, PayInfoActivity.class);
				// PayInfoActivity posts this value as its id extra. This screen is not finished,
				// so pressing back from payment returns here.
				intent.putExtra("id", order.id);
				startActivity(intent);
			}

			@Override
			public void error() {
			}
		}, null, 0, true);
	}
}
