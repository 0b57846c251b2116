/*
 * Shows one order's payment details. The order id from the intent is posted to /Order/pay/, and
 * the info object inside the result fills the order, price, status and consignee views. Nothing on
 * this screen pays; its only action is the back button.
 */
package com.example.zhongchouwang;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.zhongchouwang.model.PayInfoModel;
import com.example.zhongchouwang.util.BaseActivity;
import com.example.zhongchouwang.util.HttpUtil;
import com.example.zhongchouwang.util.ResultUtil;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxParams;

/**
 * 支付信息：订单与收货人；不接入支付
 */
public class PayInfoActivity extends BaseActivity {

	TextView tv_pay_sn, tv_pay_project, tv_pay_price, tv_pay_delivery_fee, tv_pay_status,
			tv_pay_consignee, tv_pay_mobile, tv_pay_area, tv_pay_address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_info, null, true, "支付信息");
		tv_pay_sn = (TextView) findViewById(R.id.tv_pay_sn);
		tv_pay_project = (TextView) findViewById(R.id.tv_pay_project);
		tv_pay_price = (TextView) findViewById(R.id.tv_pay_price);
		tv_pay_delivery_fee = (TextView) findViewById(R.id.tv_pay_delivery_fee);
		tv_pay_status = (TextView) findViewById(R.id.tv_pay_status);
		tv_pay_consignee = (TextView) findViewById(R.id.tv_pay_consignee);
		tv_pay_mobile = (TextView) findViewById(R.id.tv_pay_mobile);
		tv_pay_area = (TextView) findViewById(R.id.tv_pay_area);
		tv_pay_address = (TextView) findViewById(R.id.tv_pay_address);
		// OrderInfoViewActivity and MyOrderActivity both start this screen with the order id under
		// the extra id.
		getData(getIntent().getStringExtra("id"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		}
	}

	private void getData(String id) {
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		new HttpUtil(this).httpPost(params, "/Order/pay/", true, new HttpUtil.CallBack() {
			@Override
			public void execute(Object t) {
				// The result wraps the order in info, and only that inner object is kept.
				PayInfoModel.Info info = new Gson().fromJson(new ResultUtil(t.toString()).getString(),
						PayInfoModel.class).info;
				tv_pay_sn.setText("订单号：" + info.sn);
				tv_pay_project.setText("项目编号：" + info.project_id);
				tv_pay_price.setText("金额：￥" + info.price);
				// The delivery fee label shows the field play_price.
				tv_pay_delivery_fee.setText("运费：￥" + info.play_price);
				// 1 已提交，尚未支付
				tv_pay_status.setText("订单状态：" + ("1".equals(info.status) ? "待支付" : "已支付"));
				tv_pay_consignee.setText("收货人：" + info.user_name);
				tv_pay_mobile.setText("电话：" + info.user_mobile);
				// Province and city are optional objects, and a missing one adds nothing. With
				// only a province, for example, just its name is shown.
				tv_pay_area.setText((info.province != null ? info.province.name : "")
						+ (info.city != null ? info.city.name : ""));
				tv_pay_address.setText("地址：" + info.address);
			}

			@Override
			public void error() {
			}
		}, null, 0, true);
	}
}
