/*
 * Builds a drop-down for a button. setListAndItemListener wraps the adapter in a ListView inside a
 * focusable PopupWindow. Each click of the button then shows that popup under the button at the
 * button's current width.
 */
package com.example.zhongchouwang.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A button that drops down the adapter's rows and reports the one tapped.
 */
public class SpinnerButton extends Button {

	public interface ItemListener {
		void OnItemListener(int position, View v);
	}

	private PopupWindow popup;

	public SpinnerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListAndItemListener(BaseAdapter adapter, final ItemListener listener) {
		// Any popup from an earlier call is closed before its reference is replaced, or it would
		// stay on screen with nothing able to dismiss it.
		dismiss();
		ListView list = new ListView(getContext());
		list.setBackgroundColor(Color.WHITE);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap does not close the popup here; dismiss() does.
				listener.OnItemListener(position, view);
			}
		});
		popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popup.setOutsideTouchable(true);
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The width is read at click time because the button is 0 wide before layout.
				popup.setWidth(getWidth());
				popup.showAsDropDown(SpinnerButton.this);
			}
		});
	}

	public void dismiss() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}
}
