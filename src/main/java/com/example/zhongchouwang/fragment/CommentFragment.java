/*
 * Shows a project's comments from a list handed in at construction, and loads more pages from the
 * server's /browse/topic/ endpoint. The adapter and the response callback share that same list
 * object, so the callback's clear and addAll appear once notifyDataSetChanged runs. A footer
 * button asks for the current pageindex and then raises it, and UpdateData reloads page 1.
 * onCreateView has to run before any load, because it creates the list view and the adapter that
 * the callback uses.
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
import android.widget.TextView;

import com.example.zhongchouwang.R;
import com.example.zhongchouwang.adapter.CommentAdapter;
import com.example.zhongchouwang.model.DetailModel.TopicLists;
import com.example.zhongchouwang.util.HttpUtil;
import com.example.zhongchouwang.util.HttpUtil.CallBack;
import com.example.zhongchouwang.util.ResultUtil;
import com.example.zhongchouwang.view.NoScrollListview;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

@SuppressLint("ValidFragment")
public class CommentFragment extends Fragment {


	@SuppressLint("ValidFragment")
	public CommentFragment(List<TopicLists> topicLists,String projectID) {
		super();
		mprojectID = projectID;
		mtopicLists = topicLists;
	}
	CommentAdapter commentadapter;
	NoScrollListview comment_listview;
	/**
	 * This is the next page the footer asks for. It starts at 1, so the first click reloads page 1
	 * and replaces the entries passed in.
	 */
	int pageindex = 1;
	String mprojectID;
	List<TopicLists> mtopicLists;

	public void InitViews(View commentLayout) {
		comment_listview = (NoScrollListview) commentLayout.findViewById(R.id.comment_listview);
		//加载更多按钮
		TextView buttonFooter = new TextView(getActivity());
		buttonFooter.setHeight(80);
		buttonFooter.setTextSize(15);
		buttonFooter.setGravity(Gravity.CENTER);
		buttonFooter.setText("加载更多");
		buttonFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The increment comes after the value is read: with pageindex 3, page 3 is
				// requested and the counter becomes 4 before any reply arrives.
				getData(pageindex++);
			}
		});
		// The footer is added before onCreateView calls setAdapter, which older ListView versions
		// require.
		comment_listview.addFooterView(buttonFooter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View commentLayout = inflater.inflate(R.layout.item_comment_fragment,
				null, false);
		
		// InitViews must come first, because it assigns comment_listview, which the next lines
		// use.
		InitViews(commentLayout);
		//初始话数据
		commentadapter = new CommentAdapter(getActivity(), mtopicLists);
		comment_listview.setAdapter(commentadapter);
		return commentLayout;
	}
	
	/**
	 * @Description : 获取数据
	 */
	private void getData(final int index) {
		Log.d("getData", "id=>" +mprojectID +" p=>"+ index);
		AjaxParams params = new AjaxParams();
		params.put("id", mprojectID);
		params.put("p", index+"");
		HttpUtil httpUtil = new HttpUtil(getActivity());
		httpUtil.httpPost(params, "/browse/topic/", true,
				new CallBack() {

					@Override
					public void execute(Object t) {
						ResultUtil resultUtil = new ResultUtil(t.toString());
						Gson gson = new Gson();
						// The result is written back to JSON and parsed again, so that Gson can
						// build typed TopicLists objects from it.
						List<TopicLists> list = gson.fromJson(gson.toJson(resultUtil.getResult()),
								new TypeToken<List<TopicLists>>() {}.getType());
						Log.d("getData", "size=>" +list.size());
						
						// 第一页时替换原有数据
						if(index==1){
							mtopicLists.clear();
						}
						mtopicLists.addAll(list);
						commentadapter.notifyDataSetChanged();
					}

					// Failures leave the list unchanged. A failed 加载更多 page is asked for again by the
					// next click; a failed UpdateData reload leaves the counter alone.
					@Override
					public void error() {
						// The counter is reset only if no later click has raised it. If page 3
						// fails while pageindex is 4, it goes back to 3. If pageindex is already
						// 5, it stays at 5.
						if (index == pageindex - 1) {
							pageindex = index;
						}
					}

				},null, 0, false);

	}

	/**
	 * @Description : 更新数据
	 */
	public int UpdateData() {
		getData(1);
		// The size is read as soon as getData returns, so it reflects the list at that moment,
		// plus one.
		return mtopicLists.size()+1;
		
	}
}
