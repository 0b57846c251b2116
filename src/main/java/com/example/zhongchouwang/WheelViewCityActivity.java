/*
 * Lets the user pick a province and a city on two wheels filled from /region/. onCreate loads the
 * regions under parent 0 into the province wheel. When they arrive, the cities of the first
 * province load, and each fling of the province wheel reloads the cities of the province it stops
 * on. Each wheel has its own RegionAdapter, whose list the replies replace. Done returns the names
 * and ids only when the city list shown belongs to the selected province.
 */
package com.example.zhongchouwang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zhongchouwang.model.AddressinfoModel;
import com.example.zhongchouwang.util.HttpUtil;
import com.example.zhongchouwang.util.ResultUtil;
import com.example.zhongchouwang.wheelview.TosGallery;
import com.example.zhongchouwang.wheelview.Utils;
import com.example.zhongchouwang.wheelview.WheelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * Picks a province and one of its cities from the server's regions; done returns result code 111
 * with "city" (both names), "provinceid" and "cityid".
 */
public class WheelViewCityActivity extends Activity {

	WheelView wheel_province, wheel_city;
	/**
	 * loadRegions replaces each adapter's regions list whole, and the wheels' selected positions
	 * index into it.
	 */
	RegionAdapter provinceAdapter, cityAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wheel_view_city);
		wheel_province = (WheelView) findViewById(R.id.wheel_province);
		wheel_city = (WheelView) findViewById(R.id.wheel_city);
		provinceAdapter = new RegionAdapter();
		cityAdapter = new RegionAdapter();
		wheel_province.setAdapter(provinceAdapter);
		wheel_city.setAdapter(cityAdapter);
		// Cities reload only when a province fling ends, not at each step of the scroll.
		wheel_province.setOnEndFlingListener(new TosGallery.OnEndFlingListener() {
			@Override
			public void onEndFling(TosGallery v) {
				// Reads the province at the settled position. The city wheel keeps the old
				// province's cities until this reply arrives.
				loadRegions(provinceAdapter.regions.get(v.getSelectedItemPosition()).id, cityAdapter, wheel_city);
			}
		});
		findViewById(R.id.textview_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is returned while either list is still empty, for example before the
				// first replies arrive.
				if (provinceAdapter.regions.isEmpty() || cityAdapter.regions.isEmpty()) {
					return;
				}
				AddressinfoModel province = provinceAdapter.regions.get(wheel_province.getSelectedItemPosition());
				AddressinfoModel city = cityAdapter.regions.get(wheel_city.getSelectedItemPosition());
				if (city.parent_id != province.id) { // the province's cities have not arrived yet
					return;
				}
				Intent data = new Intent();
				// The two names are joined with no separator, e.g. a province A and a city B give
				// AB.
				data.putExtra("city", province.name + city.name);
				data.putExtra("provinceid", province.id);
				data.putExtra("cityid", city.id);
				setResult(111, data);
				finish();
			}
		});
		// Parent id 0 asks for the top level, the provinces. The city wheel gets filled from that
		// reply.
		loadRegions(0, provinceAdapter, wheel_province);
	}

	/** Fills the wheel with the regions under parent_id, the first one selected. */
	private void loadRegions(final int parentId, final RegionAdapter adapter, final WheelView wheel) {
		AjaxParams params = new AjaxParams();
		params.put("parent_id", parentId + "");
		// showDialog is false, so these loads run without a progress dialog while the wheels turn.
		// A failure still shows a toast.
		new HttpUtil(this).httpPost(params, "/region/", true, new HttpUtil.CallBack() {
			@Override
			public void execute(Object t) {
				// The new list replaces the old one instead of being merged, so an adapter only
				// ever shows one parent's regions.
				adapter.regions = new Gson().fromJson(new ResultUtil(t.toString()).getString(),
						new TypeToken<List<AddressinfoModel>>() {
						}.getType());
				adapter.notifyDataSetChanged();
				// Moves back to the first entry so the selected position fits the new list.
				wheel.setSelection(0);
				// Only the province load chains a city load, for the first province, because the
				// wheel was just set there. An empty province list loads no cities.
				if (parentId == 0 && !adapter.regions.isEmpty()) {
					loadRegions(adapter.regions.get(0).id, cityAdapter, wheel_city);
				}
			}

			@Override
			public void error() {
			}
		}, null, 0, false);
	}

	/**
	 * Shows region names as plain text rows 50 dp high, for either wheel.
	 */
	class RegionAdapter extends BaseAdapter {
		List<AddressinfoModel> regions = new ArrayList<AddressinfoModel>();

		public int getCount() {
			return regions.size();
		}

		public Object getItem(int position) {
			return regions.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when one is given; every row is a TextView.
			TextView tv = convertView != null ? (TextView) convertView : new TextView(WheelViewCityActivity.this);
			tv.setLayoutParams(new TosGallery.LayoutParams(TosGallery.LayoutParams.MATCH_PARENT, (int) Utils.dpToPixel(WheelViewCityActivity.this, 50)));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv.setTextColor(Color.BLACK);
			tv.setText(regions.get(position).name);
			return tv;
		}
	}
}
