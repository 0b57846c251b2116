/*
 * Gives each screen its page. buildPage puts an inflated title bar above the screen's layout in a
 * white vertical LinearLayout, and setContentView installs that page. setMainContentView builds
 * the same page, hides the back button, puts a round head icon at the left of the title bar and
 * wraps the page in a SlidingMenu with layout_menu. Clicks on the back button and on the head icon
 * both go to the subclass's onClick, which every subclass must implement.
 */
package com.example.zhongchouwang.util;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhongchouwang.R;
import com.example.zhongchouwang.image.CircularImage;
import com.example.zhongchouwang.view.SlidingMenu;

/**
 * Every screen: a title bar (back button titlebar_left, title, an optional view on the right) over
 * the screen's layout. Clicks on the back button reach the screen's onClick.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Set by the most recent buildPage. setTitleName needs a page built first, because this stays
	 * null until then.
	 */
	private TextView titleView;

	/**
	 * @param right     shown at the right of the title bar, or null
	 * @param showTitle false hides the title bar
	 */
	public void setContentView(int layout, View right, boolean showTitle, String title) {
		super.setContentView(buildPage(layout, right, showTitle, title));
	}

	/**
	 * The home screen: left of the title the head icon (id 123654) whose click reaches onClick, and
	 * the page inside a side menu (id 11011).
	 */
	public void setMainContentView(int headDrawable, int layout, View right, boolean showTitle,
			String title) {
		View page = buildPage(layout, right, showTitle, title);
		// On the home screen the head icon takes the back button's place.
		page.findViewById(R.id.titlebar_left).setVisibility(View.GONE);
		CircularImage head = new CircularImage(this);
		// Subclasses match this id in onClick to react to a tap on the head icon.
		head.setId(123654);
		head.setImageResource(headDrawable);
		head.setOnClickListener(this);
		// 36 dp in pixels for the current density. The left margin is a quarter of that, i.e. 9
		// dp.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
				getResources().getDisplayMetrics());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = size / 4;
		((ViewGroup) page.findViewById(R.id.titlebar)).addView(head, lp);
		// layout_menu and the page both go to SlidingMenu. The id 11011 lets the menu be found
		// with findViewById.
		SlidingMenu menu = new SlidingMenu(this, getLayoutInflater().inflate(R.layout.layout_menu, null), page);
		menu.setId(11011);
		super.setContentView(menu);
	}

	public void setTitleName(String title) {
		// Writes to the title of the page built most recently.
		titleView.setText(title);
	}

	private View buildPage(int layout, View right, boolean showTitle, String title) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		View titlebar = getLayoutInflater().inflate(R.layout.titlebar, root, false);
		titleView = (TextView) titlebar.findViewById(R.id.titlebar_title);
		titleView.setText(title);
		// The activity itself is the listener, so a back tap reaches the subclass's onClick with
		// id titlebar_left.
		titlebar.findViewById(R.id.titlebar_left).setOnClickListener(this);
		if (right != null) {
			((ViewGroup) titlebar.findViewById(R.id.titlebar_right)).addView(right, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// A hidden title bar is still built, so titleView and the back button exist either way.
		titlebar.setVisibility(showTitle ? View.VISIBLE : View.GONE);
		root.addView(titlebar);
		View content = getLayoutInflater().inflate(layout, root, false);
		// Height 0 with weight 1 makes the screen's layout fill whatever space the title bar
		// leaves.
		root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		return root;
	}
}
