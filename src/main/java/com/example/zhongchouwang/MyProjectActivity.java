/*
 * Lists the projects the user started. One post to /user/project/ with no fields fills the list
 * from the result array. A tapped row opens DetailActivity for the project id that the adapter
 * tags on the row's name view.
 */
package com.example.zhongchouwang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.zhongchouwang.adapter.MyProjectOrderAdapter;
import com.example.zhongchouwang.model.MyProjectOrderModel;
import com.example.zhongchouwang.util.BaseActivity;
import com.example.zhongchouwang.util.HttpUtil;
import com.example.zhongchouwang.util.ResultUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我发起的项目：点击打开项目详情
 */
public class MyProjectActivity extends BaseActivity {

	ListView listview_myproject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myproject, null, true, "我的项目");
		listview_myproject = (ListView) findViewById(R.id.listview_myproject);
		listview_myproject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
				// The id comes from the name view's tag, not from position, so the adapter must
				// set the tag or toString throws.
				intent.putExtra("id", view.findViewById(R.id.tv_myprojectorder_name).getTag().toString());
				startActivity(intent);
			}
		});
		// Loads once per onCreate. There is no paging or refresh, so the list changes only when
		// the screen is created again.
		new HttpUtil(this).httpPost(new AjaxParams(), "/user/project/", true, new HttpUtil.CallBack() {
			@Override
			public void execute(Object t) {
				// The result is written back to JSON by ResultUtil and read as a list of models.
				// Only status 1 replies get here.
				List<MyProjectOrderModel> list = new Gson().fromJson(new ResultUtil(t.toString()).getString(),
						new TypeToken<List<MyProjectOrderModel>>() {
						}.getType());
				listview_myproject.setAdapter(new MyProjectOrderAdapter(MyProjectActivity.this, list));
			}

			@Override
			public void error() {
			}
		}, null, 0, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		}
	}
}
