/*
 * Shows the user's favorite projects. onCreate builds the titled page and wires row clicks, then
 * posts once to /user/love/ and fills the list from the result array of the reply. A tapped row
 * opens DetailActivity with the project id, which the adapter keeps as the tag of the row's name
 * view.
 */
package com.example.zhongchouwang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.zhongchouwang.adapter.MyFavoriteOrderAdapter;
import com.example.zhongchouwang.model.MyFavoriteOrderModel;
import com.example.zhongchouwang.util.BaseActivity;
import com.example.zhongchouwang.util.HttpUtil;
import com.example.zhongchouwang.util.ResultUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我收藏的项目：点击打开项目详情
 */
public class MyFavoriteActivity extends BaseActivity {

	ListView listview_myfavorite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfavorite, null, true, "我的收藏");
		listview_myfavorite = (ListView) findViewById(R.id.listview_myfavorite);
		listview_myfavorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
				// The id is read from the row's view, not from position, so the adapter must set
				// this tag: a null tag makes toString throw.
				intent.putExtra("id", view.findViewById(R.id.tv_myfavoriteorder_name).getTag().toString());
				startActivity(intent);
			}
		});
		// No fields are sent, so the reply depends only on the server and on the cookies HttpUtil
		// keeps for the whole app. The last arguments give the default loading text, a 15 s
		// timeout and a progress dialog.
		new HttpUtil(this).httpPost(new AjaxParams(), "/user/love/", true, new HttpUtil.CallBack() {
			@Override
			public void execute(Object t) {
				// ResultUtil writes the envelope's result back to JSON, and Gson reads it here as
				// the model list. Only a status 1 reply reaches execute.
				List<MyFavoriteOrderModel> list = new Gson().fromJson(new ResultUtil(t.toString()).getString(),
						new TypeToken<List<MyFavoriteOrderModel>>() {
						}.getType());
				listview_myfavorite.setAdapter(new MyFavoriteOrderAdapter(MyFavoriteActivity.this, list));
			}

			@Override
			public void error() {
			}
		}, null, 0, true);
	}

	@Override
	public void onClick(View v) {
		// BaseActivity routes the title bar back button here with id titlebar_left.
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		}
	}
}
