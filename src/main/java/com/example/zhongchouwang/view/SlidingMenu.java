/*
 * Holds a menu and a content view stacked in one FrameLayout. toggle() opens or closes it, and the
 * open flag, the menu's visibility and the content's offset always change together.
 */
package com.example.zhongchouwang.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A side menu behind the page: opening it slides the page right and shows the menu at the left.
 */
public class SlidingMenu extends FrameLayout {
	private final View menu;
	private final View content;
	private boolean open;

	public SlidingMenu(Context context, View menu, View content) {
		super(context);
		this.menu = menu;
		this.content = content;
		int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
		// The menu is 80 percent of the screen width, 864 px on a 1080 px screen. It is added
		// first, so the content draws above it.
		addView(menu, new LayoutParams(width, LayoutParams.MATCH_PARENT));
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		menu.setVisibility(GONE);
	}

	public boolean isOpen() {
		return open;
	}

	public void toggle() {
		if (open) {
			closeMenu();
		} else {
			open = true;
			menu.setVisibility(VISIBLE);
			content.setTranslationX(menu.getLayoutParams().width);
		}
	}

	public void closeMenu() {
		open = false;
		menu.setVisibility(GONE);
		content.setTranslationX(0);
	}
}
