/*
 * Shows one category's projects as a paged list, refreshed by pulling down or extended by pulling
 * up, and filtered by three spinner buttons for category, sort order and status. The current
 * filter lives in classtypeid, seqstr and statusstr and the page in pageindex; getData sends them
 * all, and every filter change resets to page 1 and reloads. Each reply also carries the option
 * lists, so all three spinners are rebuilt from every response. Page 1 replaces the adapter, later
 * pages append to it, and tapping a row opens DetailActivity for that project.
 */
package com.example.zhongchouwang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.zhongchouwang.adapter.CategoryListsSpinnerButtonListAdapter;
import com.example.zhongchouwang.adapter.ClassifyListViewAdapter;
import com.example.zhongchouwang.adapter.SeqListsSpinnerButtonListAdapter;
import com.example.zhongchouwang.adapter.StatusListsSpinnerButtonListAdapter;
import com.example.zhongchouwang.model.ClassifyModel;
import com.example.zhongchouwang.util.BaseActivity;
import com.example.zhongchouwang.util.HttpUtil;
import com.example.zhongchouwang.util.ResultUtil;
import com.example.zhongchouwang.view.SpinnerButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class ClassifyActivity extends BaseActivity {
	SpinnerButton sp1, sp2, sp3;
	PullToRefreshListView listview_classify;
	/**
	 * Category id and name from the launching intent; the id is replaced when another category is
	 * picked in sp1.
	 */
	String classtypeid, classtype;
	ClassifyListViewAdapter mAdapter;
	/**
	 * Defaults sent as seq and s until a spinner option supplies its param.
	 */
	String seqstr = "0";
	String statusstr = "0";
	/**
	 * Page last requested; page 1 means the list is rebuilt instead of appended.
	 */
	int pageindex = 1;
	List<ClassifyModel.Lists> mClassifyModelList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		classtypeid = getIntent().getStringExtra("classtypeid");
		classtype = getIntent().getStringExtra("classtype");
		setContentView(R.layout.activity_classify, null, true, classtype);
		initControls();
		bindingevents();
		getData(pageindex, classtypeid, seqstr, statusstr);
		sp1.setText(classtype);

	}

	void initControls() {
		sp1 = (SpinnerButton) findViewById(R.id.Spinner1);
		sp2 = (SpinnerButton) findViewById(R.id.Spinner2);
		sp3 = (SpinnerButton) findViewById(R.id.spinner3);
		listview_classify = (PullToRefreshListView) findViewById(R.id.listview_classify);
	}

	void bindingevents() {
		// BOTH turns on pull-down and pull-up for the same list.
		listview_classify.setMode(PullToRefreshBase.Mode.BOTH);
		listview_classify
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pageindex = 1;
						getData(pageindex, classtypeid, seqstr, statusstr);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pulling up asks for the next page; pageindex is raised before the
						// request is sent, and lowered again if it fails.
						pageindex++;
						getData(pageindex, classtypeid, seqstr, statusstr);
					}
				});
		listview_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long rowId) {

				// The project id comes from the tag on the row's title view, not from the
				// position, and goes to DetailActivity as "id".
				String id = view.findViewById(R.id.title_mainlistview)
						.getTag().toString();
				Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
				intent.putExtra("id", id);
				ClassifyActivity.this.startActivity(intent);
			}
		});
	}


	/**
	 * index is final so the callbacks know which page the reply belongs to, even if pageindex has
	 * moved on since.
	 */
	private void getData(final int index, String cateid, String seq, String status) {
		AjaxParams params = new AjaxParams(); // 请求参数
		params.put("cate_id", cateid);
		params.put("seq", seq);
		params.put("s", status);
		// Example: after the first load, the third pull-up sends p=4.
		params.put("p", index + "");
		new HttpUtil(this).httpPost(params, "/browse/index/", true,
				new HttpUtil.CallBack() {
					@Override
					public void execute(Object t) {
						ResultUtil resultUtil = new ResultUtil(t.toString());
						Gson gson = new Gson();
						String json = gson.toJson(resultUtil.getResult());
						final ClassifyModel model = gson.fromJson(json,
								new TypeToken<ClassifyModel>() {
								}.getType());
						// Rebuilt on every reply; each listener captures this reply's model, so a
						// picked position indexes into the option list that was shown.
						CategoryListsSpinnerButtonListAdapter sp1Adapter = new CategoryListsSpinnerButtonListAdapter(
								ClassifyActivity.this, model.categoryLists);
						sp1.setListAndItemListener(sp1Adapter,
								new SpinnerButton.ItemListener() {
									@Override
									public void OnItemListener(int position,
															   View v) {
										sp1.setText(model.categoryLists
												.get(position).name);
										sp1.setTag(model.categoryLists
												.get(position).id);
										sp1.dismiss();
										setTitleName(model.categoryLists
												.get(position).name);
										// classtypeid must be set before the reload because
										// getData sends it as cate_id.
										classtypeid = model.categoryLists
												.get(position).id;
										pageindex =1;
										getData(pageindex, classtypeid,
												seqstr, statusstr);
									}
								});
						SeqListsSpinnerButtonListAdapter sp2Adapter = new SeqListsSpinnerButtonListAdapter(
								ClassifyActivity.this, model.seqLists);
						sp2.setListAndItemListener(sp2Adapter,
								new SpinnerButton.ItemListener() {
									@Override
									public void OnItemListener(int position,
															   View v) {
										sp2.setText(model.seqLists
												.get(position).name);
										sp2.setTag(model.seqLists.get(position).param);
										sp2.dismiss();
										seqstr = model.seqLists.get(position).param;
										pageindex =1;
										getData(pageindex, classtypeid,
												seqstr, statusstr);
									}
								});
						StatusListsSpinnerButtonListAdapter sp3Adapter = new StatusListsSpinnerButtonListAdapter(
								ClassifyActivity.this, model.statusLists);
						sp3.setListAndItemListener(sp3Adapter,
								new SpinnerButton.ItemListener() {
									@Override
									public void OnItemListener(int position,
															   View v) {
										sp3.setText(model.statusLists
												.get(position).name);
										sp3.setTag(model.statusLists
												.get(position).param);
										sp3.dismiss();
										statusstr = model.statusLists
												.get(position).param;									
										pageindex =1;
										getData(pageindex, classtypeid,
												seqstr, statusstr);
									}
								});
						// Example: index 1 builds a new adapter over model.lists and keeps that
						// same list object as mClassifyModelList; index 3 appends page 3's rows to
						// it and only notifies the adapter.
						if (index == 1) {
							mAdapter = new ClassifyListViewAdapter(
									ClassifyActivity.this, model.lists);
							listview_classify.setAdapter(mAdapter);
							mClassifyModelList =model.lists;
						} else {
							mClassifyModelList.addAll(model.lists);
							mAdapter.notifyDataSetChanged();
						}
						// Stops the pull-to-refresh indicator after a reply; error does the same
						// on failure.
						listview_classify.onRefreshComplete();
					}

					@Override
					public void error() {
						// The counter goes back to the last page shown (0 when none was), so the
						// next pull-up asks for the failed page again.
						pageindex = index - 1;
						listview_classify.onRefreshComplete();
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
