/*
 * Shows a project's progress entries from a list handed in at construction, and appends further
 * pages fetched from /browse/march/. The list passed in, the adapter and the response callback all
 * share one list object, so each addAll is shown through notifyDataSetChanged. Pages are only ever
 * appended: nothing here clears or replaces the list. onCreateView has to run before the footer
 * can be clicked, because it builds the list view and the adapter.
 */
package com.example.zhongchouwang.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhongchouwang.R;
import com.example.zhongchouwang.adapter.DynamicAdapter;
import com.example.zhongchouwang.model.DetailModel.MarchLists;
import com.example.zhongchouwang.util.HttpUtil;
import com.example.zhongchouwang.util.HttpUtil.CallBack;
import com.example.zhongchouwang.util.ResultUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

@SuppressLint("ValidFragment")
public class DynamicFragment extends Fragment {

	@SuppressLint("ValidFragment")
	public DynamicFragment(List<MarchLists> marchLists,String projectID) {
		super();
		mprojectID = projectID;
		mMarchLists = marchLists;
	}

	ListView dynamic_listview;
	DynamicAdapter dynamicadapter;
	/**
	 * This starts at 2, so the first footer click asks for the page after the entries passed in.
	 */
	int pageindex = 2;
	String mprojectID;
	List<MarchLists> mMarchLists;
	public void InitViews(View dynamicLayout) {
		dynamic_listview = (ListView) dynamicLayout.findViewById(R.id.dynamic_listview);
		//加载更多按钮
		TextView buttonFooter = new TextView(getActivity());
		buttonFooter.setHeight(80);
		buttonFooter.setTextSize(15);
		buttonFooter.setGravity(Gravity.CENTER);
		buttonFooter.setText("加载更多");
		buttonFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current page is sent and then the counter is raised: page 2 is requested and
				// pageindex becomes 3.
				getData(pageindex++);
			}
		});
		// The footer is added before onCreateView calls setAdapter, which older ListView versions
		// require.
		dynamic_listview.addFooterView(buttonFooter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View dynamicLayout = inflater.inflate(R.layout.item_dynamic_fragment,
				null, false);
		InitViews(dynamicLayout);
		// 初始话数据
		dynamicadapter = new DynamicAdapter(getActivity(), mMarchLists);
		dynamic_listview.setAdapter(dynamicadapter);

		return dynamicLayout;

	}
	/**
	 * @see : 获取数据
	 * 
	 */
	private void getData(final int index) {
		Log.d("getData", "id=>" +mprojectID +" p=>"+ index);
		AjaxParams params = new AjaxParams();
		params.put("id", mprojectID);
		params.put("p", index+"");
		HttpUtil httpUtil = new HttpUtil(getActivity());
		httpUtil.httpPost(params, "/browse/march/", true,
				new CallBack() {

			@Override
			public void execute(Object t) {
				// The result is serialized back to JSON and parsed again to get typed MarchLists
				// objects.
				ResultUtil resultUtil = new ResultUtil(t.toString());
				Gson gson = new Gson();
				List<MarchLists> list = gson.fromJson(gson.toJson(resultUtil.getResult()),
						new TypeToken<List<MarchLists>>() {}.getType());
				Log.d("getData", "size=>" +list.size());
				mMarchLists.addAll(list);
				dynamicadapter.notifyDataSetChanged();
			}

			// Failures leave the list unchanged, and the next click asks for the same page again.
			@Override
			public void error() {
				// The counter is set back to the failed page in every case. Suppose pages 2 and 3
				// were requested, leaving pageindex at 4, and page 2 then fails: pageindex becomes
				// 2, and the next clicks ask for 2 and then 3 again.
				pageindex = index;
			}

		},null, 0, true);
	}
}
