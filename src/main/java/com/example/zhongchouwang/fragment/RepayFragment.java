/*
 * Shows the project's support options in a list view, built from a list passed in at construction.
 * Nothing here fetches more data or pages.
 */
package com.example.zhongchouwang.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.zhongchouwang.R;
import com.example.zhongchouwang.adapter.RepayAdapter;
import com.example.zhongchouwang.model.DetailModel.Projectsupport;

import java.util.List;

@SuppressLint("ValidFragment")
public class RepayFragment extends Fragment {

	/**
	 * Keeps the reference to the list it is given. The adapter created in onCreateView wraps that
	 * same list.
	 */
	public RepayFragment(List<Projectsupport> projectsupport) {
		super();
		mProjectsupport = projectsupport;
	}
	ListView repay_listview;
	List<Projectsupport> mProjectsupport;

	public void InitViews(View repayLayout) {
		repay_listview = (ListView) repayLayout
				.findViewById(R.id.repay_listview);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View repayLayout = inflater.inflate(R.layout.item_repay_fragment, null,
				false);
		// InitViews must run first, because it assigns repay_listview, which the next line uses.
		InitViews(repayLayout);
		RepayAdapter repayAdapter = new RepayAdapter(getActivity(),mProjectsupport);
		repay_listview.setAdapter(repayAdapter);

		return repayLayout;
	}

}
