/*
 * Shows a paged, pull-to-refresh list of either likers or supporters of one project. The Intent
 * extra type serves as both the title and the switch: exactly 喜欢者列表 loads /browse/love/ into
 * LikeListAdapter, and anything else loads /browse/dealitem/ into SupportListAdapter. Both loaders
 * share pageindex: pulling down resets it to 1, and pulling up advances it before the request.
 * Page 1 replaces the list and adapter, while later pages append to the list held by the current
 * adapter.
 */
package com.example.zhongchouwang;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.example.zhongchouwang.adapter.LikeListAdapter;
import com.example.zhongchouwang.adapter.SupportListAdapter;
import com.example.zhongchouwang.model.LikeListModel;
import com.example.zhongchouwang.model.SupportListModel;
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
 * 支持者，喜欢者
 */
public class SupportLikeActivity extends BaseActivity {

	LikeListAdapter likelistadapter;
	SupportListAdapter supportlistadapter;

	List<LikeListModel> likelist;
	List<SupportListModel> supportlist;

	PullToRefreshListView listview;
	/**
	 * Last page requested; the loaders' error callbacks step it back when a request fails.
	 */
	int pageindex = 1;
	String type;
	String mprojectID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		type = getIntent().getStringExtra("type");
		// Project id sent as the id parameter on every page request.
		mprojectID = getIntent().getStringExtra("projectid");

		setContentView(R.layout.activity_support_like, null, true, type);

		initControl();

		if (type.equals("喜欢者列表"))
			getLikeData(pageindex);
		else
			getSupportData(pageindex);

	}

	void initControl() {
		listview = (PullToRefreshListView) findViewById(R.id.listview_supportlike);
		// 设置可以下拉，上拉刷新
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置刷新事件
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to 1 makes the loader rebuild the adapter instead of appending, so
				// pages already shown are dropped.
				pageindex = 1;
				if (type.equals("喜欢者列表"))
					getLikeData(pageindex);
				else
					getSupportData(pageindex);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pre-increment: after pages 1 and 2 are shown pageindex is 2, and this requests
				// page 3 with pageindex already set to 3.
				if (type.equals("喜欢者列表"))
					getLikeData(++pageindex);
				else
					getSupportData(++pageindex);
			}
		});
	}

	/**
	 * index is final and captured by the callback, so the reply is handled for the page it asked
	 * for even if pageindex has changed since.
	 */
	private void getLikeData(final int index) {
		AjaxParams params = new AjaxParams();
		params.put("id", mprojectID);
		params.put("p", String.valueOf(index));
		new HttpUtil(this).httpPost(params, "/browse/love/", true, new HttpUtil.CallBack() {

			@Override
			public void execute(Object t) {

				ResultUtil resultUtil = new ResultUtil(t.toString());
				Gson gson = new Gson();
				List<LikeListModel> list = gson.fromJson(gson.toJson(resultUtil.getResult()),
						new TypeToken<List<LikeListModel>>() {
						}.getType());

				// An empty later page appends nothing but still ends the refresh.
				Log.d("getData", "size=>" + list.size());

				if (index == 1) {
					likelist = list;
					likelistadapter = new LikeListAdapter(SupportLikeActivity.this, likelist);
					listview.setAdapter(likelistadapter);
					// onRefreshComplete is called on both paths so the pull indicator stops.
					listview.onRefreshComplete();

				} else {
					likelist.addAll(list);
					likelistadapter.notifyDataSetChanged();
					listview.onRefreshComplete();
				}
			}

			@Override
			public void error() {
				// Back to the last page shown (0 when none was): the next pull-up asks for this page again.
				pageindex = index - 1;
				listview.onRefreshComplete();
			}
		}, null, 0, true);
	}

	private void getSupportData(final int index) {
		AjaxParams params = new AjaxParams();
		params.put("id", mprojectID);
		params.put("p", String.valueOf(index));
		// Same flow as getLikeData, with /browse/dealitem/, SupportListModel and
		// SupportListAdapter.
		new HttpUtil(this).httpPost(params, "/browse/dealitem/", true, new HttpUtil.CallBack() {

			@Override
			public void execute(Object t) {
				ResultUtil resultUtil = new ResultUtil(t.toString());
				Gson gson = new Gson();
				List<SupportListModel> list = gson.fromJson(gson.toJson(resultUtil.getResult()),
						new TypeToken<List<SupportListModel>>() {
						}.getType());

				Log.d("getData", "size=>" + list.size());

				if (index == 1) {
					supportlist = list;
					supportlistadapter = new SupportListAdapter(SupportLikeActivity.this, supportlist);
					listview.setAdapter(supportlistadapter);
					listview.onRefreshComplete();

				} else {
					supportlist.addAll(list);
					supportlistadapter.notifyDataSetChanged();
					listview.onRefreshComplete();
				}

			}

			@Override
			public void error() {
				// Back to the last page shown (0 when none was): the next pull-up asks for this page again.
				pageindex = index - 1;
				listview.onRefreshComplete();
			}
		}, null, 0, true);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		}
	}
}
