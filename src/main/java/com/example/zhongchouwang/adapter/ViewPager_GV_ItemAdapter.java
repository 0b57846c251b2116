/*
 * Feeds one page of a category grid inside a ViewPager. The four-argument constructor copies the
 * categories from the page's first index onward, and getCount trims that to a full page or, on the
 * last page, to the remainder. Each cell shows the category image and name, and a click opens
 * ClassifyActivity with that category's name and id.
 */
package com.example.zhongchouwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhongchouwang.ClassifyActivity;
import com.example.zhongchouwang.R;
import com.example.zhongchouwang.model.MainModel;
import com.example.zhongchouwang.util.AfinalHelper;

import java.util.ArrayList;
import java.util.List;

public class ViewPager_GV_ItemAdapter extends BaseAdapter {
	private Context context;// 声明上下文
	private List<MainModel.CategoryLists> list_info;// 声明list链表
	private int index;
	private int pageItemCount;
	private int totalSize;

	// 自定义adapter构造方法,传上下文和list
	public ViewPager_GV_ItemAdapter(Context context, List<?> list) {
		this.context = context;
		// The cast is unchecked, so a list of another element type fails only when an item is
		// read.
		this.list_info = (List<MainModel.CategoryLists>) list;
	}

	// 构造方法（viewpager的第？个，所有的数据模型）
	public ViewPager_GV_ItemAdapter(Context context, List<?> list, int index, int pageItemCount) {
		this.context = context;
		this.index = index;// viewpager的第？个
		this.pageItemCount = pageItemCount;// 每页gridview中的item个数
		this.list_info = new ArrayList<MainModel.CategoryLists>();
		this.totalSize = list.size();

		// With 8 items per page, page 1 starts at item 8; everything after that is copied, and
		// getCount decides how many of those items show.
		int list_index = index * pageItemCount;
		for (int i = list_index; i < list.size(); i++)
			list_info.add((MainModel.CategoryLists) list.get(i));
	}

	/**
	 * 获取当前viewpager第？个中gridview的总item个数
	 */
	@Override
	public int getCount() {
		int count = 0;
		// Worked example: 10 items at 8 per page gives size 1, so page 0 shows 8 and page 1 shows
		// 10-8=2. With 16 items, size is 2, so a page at index 2 would count 0.
		int size = totalSize / pageItemCount;// viewpager的页数
		// 如果是最后一个viewpager
		if (index == size) {
			Log.d("getCount", (totalSize - pageItemCount * index) + "");
			count = totalSize - pageItemCount * index;
		} else {
			Log.d("getCount", pageItemCount + "");
			count = pageItemCount;		
		}
		return count;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder iv;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_gridview, null);
			iv = new ViewHolder();
			iv.iv_icon = (ImageView) convertView.findViewById(R.id.gridviewImg);
			iv.tv_name = (TextView) convertView.findViewById(R.id.gridviewTitle);
			convertView.setTag(iv);
		} else {
			iv = (ViewHolder) convertView.getTag();
		}
		// 给view中的各个控件赋值
		AfinalHelper.getFb(context).display(iv.iv_icon,list_info.get(position).image);
		iv.tv_name.setText(list_info.get(position).name);
		convertView.setClickable(true);
		// The listener is replaced on every bind, so a recycled cell always opens the category it
		// now shows.
		convertView.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(context, ClassifyActivity.class);
				intent.putExtra("classtype",list_info.get(position).name);
				intent.putExtra("classtypeid",list_info.get(position).id);
				context.startActivity(intent);
			}			
		});
		return convertView;
	}

	class ViewHolder {
		ImageView iv_icon;
		TextView tv_name;
	}

}
