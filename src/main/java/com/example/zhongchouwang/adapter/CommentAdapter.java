/*
 * Shows topic comments, each with the poster's avatar and name and a message rendered from HTML.
 * getView wraps msg in a font tag and passes it to Html.fromHtml together with an ImageGetter. The
 * ImageGetter turns each image source into a bundled drawable by taking the text after the last
 * slash, removing ".png", finding that name as a field of R.drawable by reflection, and sizing the
 * result to 40 by 40. A lookup that fails gives a null drawable for that image.
 */
package com.example.zhongchouwang.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhongchouwang.R;
import com.example.zhongchouwang.model.DetailModel;
import com.example.zhongchouwang.util.AfinalHelper;
import com.example.zhongchouwang.util.L;

import java.lang.reflect.Field;
import java.util.List;

public class CommentAdapter extends BaseAdapter{
	List<DetailModel.TopicLists> commentdata;
	Context commentcontext;
	/**
	 * A new getter is assigned on every getView call, so this field only holds the most recent
	 * one.
	 */
	Html.ImageGetter imageGetter = null;
	public CommentAdapter(Context context, List<DetailModel.TopicLists> mtopicLists){
		commentcontext=context;
		commentdata=mtopicLists;
		
	}
	@Override
	public int getCount() {
		return commentdata.size();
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
		ViewHolder iv;
		if(convertView==null){
			convertView=LayoutInflater.from(commentcontext).inflate(R.layout.comment_listview_item, null);
			iv=new ViewHolder();
			iv.comment_img=(ImageView)convertView.findViewById(R.id.comment_img);
			iv.comment_content=(TextView)convertView.findViewById(R.id.comment_content);
			iv.comment_username=(TextView)convertView.findViewById(R.id.comment_username);
			iv.comment_good=(LinearLayout)convertView.findViewById(R.id.comment_good);
			iv.comment_repay=(LinearLayout)convertView.findViewById(R.id.comment_repay);
			convertView.setTag(iv);
		}else{
			iv=(ViewHolder)convertView.getTag();
		}
		// Each topic's user must be non-null, because both the avatar and the name are read
		// through it.
		AfinalHelper.getFb(commentcontext).display(iv.comment_img, commentdata.get(position).user.avatar);
		iv.comment_username.setText(commentdata.get(position).user.name);
		String temp=commentdata.get(position).msg;
		L.d(commentdata.get(position).msg);
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/jialitou";
		imageGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				Drawable drawable = null;
				// 获得文件名
				String fileName = source
						.substring(source.lastIndexOf("/") + 1);

				L.d(fileName);
				@SuppressWarnings("rawtypes")
				Class clz = R.drawable.class;
				Field field;
				// For example, the source "a/b/smile.png" gives "smile.png", which becomes "smile"
				// and resolves to R.drawable.smile.
				try {
					field = clz.getDeclaredField((fileName.replace(".png", "")));

					// R.drawable fields are static ints, so no instance is needed to read them.
					int imgid = field.getInt(null);
					L.d(imgid+"");
					drawable = commentcontext.getResources().getDrawable(imgid);
					// Html draws the image inside these bounds, so each image appears at 40 by 40
					// pixels.
					drawable.setBounds(0, 0, 40, 40);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return drawable;

			}

		};
		// msg is concatenated into the markup, so any HTML tags it contains are interpreted, not
		// shown as text.
		iv.comment_content.setText(Html.fromHtml("<font  size=\"30px\">" + temp+ "</font>", imageGetter, null)); 
		return convertView;
	}

	class ViewHolder{
		ImageView comment_img;
		TextView comment_content;
		LinearLayout comment_good;
		LinearLayout comment_repay;
		TextView comment_username;
		
	}

}
