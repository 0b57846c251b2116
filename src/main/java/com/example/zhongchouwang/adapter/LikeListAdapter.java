/*
 * Binds each like entry to a row of the item_like_support layout, with inflated rows reused
 * through a holder that is kept in the row's tag. The layout's money text is hidden on every bind,
 * so only the avatar and the name show.
 */
package com.example.zhongchouwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhongchouwang.R;
import com.example.zhongchouwang.model.LikeListModel;
import com.example.zhongchouwang.util.AfinalHelper;

import java.util.List;

/**
 * Lists the project's likers, showing the avatar and name from each item's user.
 */
public class LikeListAdapter extends BaseAdapter{
	/**
	 * Read on every count and getView call; its size sets the row count.
	 */
	List<LikeListModel> mmodellist;
	Context mcontext;
	public LikeListAdapter(Context context,List<LikeListModel> modellist){
		mcontext=context;
		mmodellist=modellist;
	}
	
	@Override
	public int getCount() {
		return mmodellist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder iv;
		// Child views are looked up only when a row is first inflated; recycled rows reuse the
		// holder stored in their tag.
		if(convertView==null){
			convertView=LayoutInflater.from(mcontext).inflate(R.layout.item_like_support, null);
			iv=new ViewHolder();
			iv.item_image=(ImageView)convertView.findViewById(R.id.item_image);
			iv.item_name=(TextView)convertView.findViewById(R.id.item_name);
			iv.item_money=(TextView)convertView.findViewById(R.id.item_money);
			convertView.setTag(iv);
		}else{
			iv=(ViewHolder)convertView.getTag();
		}
		
		// display runs on every bind, so a recycled row's picture is replaced with this entry's
		// avatar.
		AfinalHelper.getFb(mcontext).display(iv.item_image, mmodellist.get(position).user.avatar);
		iv.item_name.setText(mmodellist.get(position).user.name);
		// GONE takes the view out of the layout entirely, unlike INVISIBLE, so the unused money
		// text leaves no empty space.
		iv.item_money.setVisibility(View.GONE);
		return convertView;
	}
	/**
	 * Caches the row's child views after the first lookup.
	 */
	class ViewHolder{
		ImageView item_image;
		TextView item_name;
		TextView item_money;
	}

}
