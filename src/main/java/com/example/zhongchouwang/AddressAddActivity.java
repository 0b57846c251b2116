/*
 * Form for creating or editing one consignee address: name, phone, area and street. With no "id"
 * extra the form starts empty and the done button posts to /consignee/add. With an "id" it first
 * loads that record through GetAddress to fill the fields, and the done button then posts the
 * changes to /consignee/edit. The area comes back from WheelViewCityActivity through
 * onActivityResult, which stores the shown text plus provinceid and cityid; the ids are what gets
 * sent, not the text. Both submit callbacks toast the server result and close the screen.
 */
package com.example.zhongchouwang;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhongchouwang.model.ConsigneeModel;
import com.example.zhongchouwang.model.LoginUserModel;
import com.example.zhongchouwang.util.BaseActivity;
import com.example.zhongchouwang.util.HttpUtil;
import com.example.zhongchouwang.util.L;
import com.example.zhongchouwang.util.ResultUtil;
import com.example.zhongchouwang.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.tsz.afinal.http.AjaxParams;

public class AddressAddActivity extends BaseActivity{
	TextView tv_address_area,tv_complete;
	EditText et_address_consignee,et_address_phone,et_address;
	/**
	 * Area ids sent with the address; they stay 0 until the picker returns or GetAddress parses
	 * them from the loaded record.
	 */
	int provinceid,cityid;
	/**
	 * Record id from the launching intent; null means add mode, non-null means edit mode, and
	 * EditAddress sends it as "id".
	 */
	String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// title bar "done" button, handled in onClick by its id
		tv_complete = new TextView(this);
		tv_complete.setText("完成");
		tv_complete.setId(112233);
		ViewGroup.LayoutParams titlebar_layout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		tv_complete.setLayoutParams(titlebar_layout);
		tv_complete.setGravity(Gravity.CENTER_VERTICAL);
		tv_complete.setTextColor(Color.WHITE);
		tv_complete.setOnClickListener(this);
		setContentView(R.layout.activity_address_add, tv_complete, true, "收货地址");
		initView();
		initEvents();
		id =getIntent().getStringExtra("id");
		// initView has already run at this point, which matters because GetAddress's callback
		// writes straight into the bound views.
		if(id!=null){
			//修改数据
			LoginUserModel usermodel =SharePreferenceUtil.getInstance(getApplicationContext()).getUserModel();
			GetAddress(id,usermodel.id);
		}
	}
	void initView(){
		et_address_consignee = (EditText) findViewById(R.id.et_address_consignee);
		et_address_phone = (EditText) findViewById(R.id.et_address_phone);
		et_address = (EditText) findViewById(R.id.et_address);
		tv_address_area= (TextView) findViewById(R.id.tv_address_area);
	}
	void initEvents(){
		tv_address_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i_citychoose= new Intent();
				i_citychoose.setClass(AddressAddActivity.this, WheelViewCityActivity.class);
				startActivityForResult(i_citychoose, 111);
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches on resultCode, not requestCode: only a result code of 111 is read, and its
		// extras must carry "city", "provinceid" and "cityid"; any other result leaves the area
		// unchanged.
		switch (resultCode) {
		case 111:
			tv_address_area.setText(data.getExtras().getString("city"));
			provinceid =data.getExtras().getInt("provinceid");
			cityid = data.getExtras().getInt("cityid");
			break;
		default:
			break;
		}
	}
	/**
	 * Loads one record for editing by posting user_id and id without dosubmit, then turns
	 * getResult into ConsigneeModel by re-serialising it to JSON with Gson and parsing it back.
	 */
	private void GetAddress(String id,String user_id) {
		AjaxParams params = new AjaxParams(); // 请求参数
		params.put("user_id", user_id);
		params.put("id",id );
		new HttpUtil(this).httpPost(params, "/consignee/edit/", true,
				new HttpUtil.CallBack() {
					@Override
					public void execute(Object t) {
						ResultUtil resultUtil = new ResultUtil(t.toString());
						Gson gson = new Gson();
						String json = gson.toJson(resultUtil.getResult());
						ConsigneeModel model = gson.fromJson(json, new TypeToken<ConsigneeModel>() {}.getType());
						// Appending "" makes a null field show as the text "null" instead of
						// failing.
						et_address_consignee.setText(model.name+"");
						et_address_phone.setText(model.mobile+"");
						tv_address_area.setText(model.provinceName+model.cityName);
						et_address.setText(model.address+"");
						// Integer.parseInt throws NumberFormatException if province or city is
						// null or not numeric; these ids are what a later EditAddress sends back.
						provinceid=Integer.parseInt(model.province);
						cityid=Integer.parseInt(model.city);
					}

					@Override
					public void error() {
					
					}
				}, null,0,true);
	}
	/**
	 * Saves changes: the same fields as AddAddress plus the record id field, with dosubmit=yes;
	 * the callback toasts the result's string form, then finishes.
	 */
	private void EditAddress(String name,String mobile,String provinceid,String cityid,String address) {
		AjaxParams params = new AjaxParams(); // 请求参数
		params.put("dosubmit", "yes");
		params.put("id", id);
		params.put("mobile",mobile);
		params.put("name",name);
		params.put("province", provinceid);
		params.put("city", cityid);
		params.put("address", address);
		new HttpUtil(this).httpPost(params, "/consignee/edit", true,
				new HttpUtil.CallBack() {
					@Override
					public void execute(Object t) {
						ResultUtil resultUtil = new ResultUtil(t.toString());
						L.d(t.toString());
						Toast.makeText(AddressAddActivity.this, resultUtil.getResult().toString(), Toast.LENGTH_LONG).show();
						finish();
					}
					@Override
					public void error() {
					
					}
				}, null,0,true);
	}
	/**
	 * Creates a new record and sends no id; the ids arrive as strings built from the int fields,
	 * so an untouched provinceid goes as "0".
	 */
	private void AddAddress(String name,String mobile,String provinceid,String cityid,String address) {
		AjaxParams params = new AjaxParams(); // 请求参数
		params.put("dosubmit", "yes");
		params.put("mobile",mobile);
		params.put("name",name);
		params.put("province", provinceid);
		params.put("city", cityid);
		params.put("address", address);
		new HttpUtil(this).httpPost(params, "/consignee/add", true,
				new HttpUtil.CallBack() {
					@Override
					public void execute(Object t) {
						ResultUtil resultUtil = new ResultUtil(t.toString());
						L.d(t.toString());
						Toast.makeText(AddressAddActivity.this, resultUtil.getResult().toString(), Toast.LENGTH_LONG).show();
						finish();
					}
					@Override
					public void error() {
					
					}
				}, null,0,true);
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case 112233:
			// Checks run in the order name, phone, address, area; the first empty one shows its
			// toast and nothing is sent. Only empty text fails, so a field holding just spaces
			// passes.
			if(et_address_consignee.getText().toString().equals("")){
				Toast.makeText(this, "请输入用户名称", Toast.LENGTH_SHORT).show();
			}
			else if(et_address_phone.getText().toString().equals("")){
				Toast.makeText(this, "请输入电话号码", Toast.LENGTH_SHORT).show();
			}
			else if(et_address.getText().toString().equals("")){
				Toast.makeText(this, "请输入地址", Toast.LENGTH_SHORT).show();
			}
			else if(tv_address_area.getText().toString().equals("")){
				Toast.makeText(this, "请选择地区", Toast.LENGTH_SHORT).show();
			}else if(id==null){
				AddAddress(et_address_consignee.getText().toString(), et_address_phone.getText().toString(),
						provinceid+"", cityid+"", et_address.getText().toString());	
			}else{
				EditAddress(et_address_consignee.getText().toString(), et_address_phone.getText().toString(),
						provinceid+"", cityid+"", et_address.getText().toString());
			}
			break;
		case R.id.titlebar_left:
			finish();
			break;
		}
	}
}
