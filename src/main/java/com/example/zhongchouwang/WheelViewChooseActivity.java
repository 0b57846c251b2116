/*
 * Lets the user pick one string from a list passed in the "option" extra, shown on a wheel where
 * the selected item is drawn black and the rest gray. getIntentValue must run before initData,
 * because initList builds one TextInfo per option from strList. Each time a fling ends on a new
 * position, the list is rebuilt with that index marked selected and pushed to WheelTextAdapter.
 * The done button returns the selected text as mText with result code 20.
 */
package com.example.zhongchouwang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zhongchouwang.wheelview.TosGallery;
import com.example.zhongchouwang.wheelview.Utils;
import com.example.zhongchouwang.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class WheelViewChooseActivity extends Activity {

	ArrayList<TextInfo> mDatas = new ArrayList<TextInfo>();
	WheelView mWheelView = null;
	/**
	 * Last selected wheel position; onEndFling rebuilds the list only when this changes.
	 */
	int mCurIndex = 0;

	List<String> strList = new ArrayList<String>();
	
	TextView tvDone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wheel_view_choose);

		getIntentValue();
		
		mWheelView = (WheelView) findViewById(R.id.wheelview);
		mWheelView.setOnEndFlingListener(mListener);
		mWheelView.setSoundEffectsEnabled(true);
		mWheelView.setAdapter(new WheelTextAdapter(this));
		initData();
		tvDone = (TextView) findViewById(R.id.textview_done);
		
		tvDone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String mText = mDatas.get(mWheelView.getSelectedItemPosition()).mText;
				// An empty option is not returned, so the picker stays open.
				if(!mText.equals("")){
				    Intent data=new Intent();
				    data.putExtra("mText", mText);
				    setResult(20, data); 
				    WheelViewChooseActivity.this.finish();
				}
			}
		});
	}

	private TosGallery.OnEndFlingListener mListener = new TosGallery.OnEndFlingListener() {

		@Override
		public void onEndFling(TosGallery v) {
			// Example: flinging from item 0 to item 2 sets mCurIndex to 2 and rebuilds the list,
			// so item 2 gets black text and item 0 turns gray.
			if (v.getSelectedItemPosition() != mCurIndex) {

				mCurIndex = v.getSelectedItemPosition();
				refreshData(v.getSelectedItemPosition());
				((WheelTextAdapter) mWheelView.getAdapter()).setData(mDatas);
			}
		}
	};

	private void initData() {
		initList(0);
		((WheelTextAdapter) mWheelView.getAdapter()).setData(mDatas);
		mWheelView.setSelection(0);
	}

	private void refreshData(int pos) {
		initList(pos);
		((WheelTextAdapter) mWheelView.getAdapter()).setData(mDatas);
	}

	private void initList(int index) {
		// mDatas is the same list the adapter holds, so it is cleared and refilled in place, and
		// setData then notifies the wheel.
		mDatas.clear();

		for (int i = 0; i < strList.size(); i++) {
			if (index == i) {
				mDatas.add(new TextInfo(i, strList.get(i), true));
			} else {
				mDatas.add(new TextInfo(i, strList.get(i), false));
			}
		}
	}

	protected class TextInfo {
		public TextInfo(int index, String text, boolean isSelected) {
			this.mIndex = index;
			this.mText = text;
			this.mIsSelected = isSelected;

			// Only the selected entry is black; the others keep the gray default.
			if (isSelected) {
				mColor = Color.BLACK;
			}
		}

		public int mIndex = 0;
		public String mText = null;
		public boolean mIsSelected = false;
		public int mColor = Color.parseColor("#B2B6BB");
	}

	protected class WheelTextAdapter extends BaseAdapter {
		ArrayList<TextInfo> mData = null;
		int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
		int mHeight = 50;
		Context mContext = null;

		public WheelTextAdapter(Context context) {
			this.mContext = context;

			// mHeight starts as 50 dp and is converted to pixels once here; setItemSize converts
			// its height the same way.
			mHeight = (int) Utils.dpToPixel(context, mHeight);
		}

		public void setData(ArrayList<TextInfo> data) {
			mData = data;
			notifyDataSetChanged();

		}

		public void setItemSize(int width, int height) {
			mWidth = width;
			mHeight = (int) Utils.dpToPixel(mContext, height);
		}

		@Override
		public int getCount() {
			return mData != null ? mData.size() : 0;
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TextView lbv = null;
			// A new TextView is sized and styled only when none is recycled. Text and color are
			// set on every call because a recycled view may still show another item.
			if (convertView == null) {
				convertView = lbv = new TextView(mContext);
				lbv.setLayoutParams(new TosGallery.LayoutParams(mWidth, mHeight));
				lbv.setGravity(Gravity.CENTER);
				lbv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				lbv.setTextColor(Color.parseColor("#B2B6BB"));
			}

			if (lbv == null) {
				lbv = (TextView) convertView;
			}

			TextInfo ti = mData.get(position);
			lbv.setText(ti.mText);
			lbv.setTextColor(ti.mColor);
			return convertView;
		}
	}
	
	public void getIntentValue(){
		 strList=(List<String>)getIntent().getSerializableExtra("option");


	}
}
