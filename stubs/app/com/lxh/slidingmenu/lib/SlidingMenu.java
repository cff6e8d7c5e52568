/*
 * Stand-in for the SlidingMenu library's menu view, which is not served. It keeps a left (behind)
 * menu and a right (secondary) menu beside the content and shows or hides them: showMenu() shows the
 * left menu, showSecondaryMenu() the right menu, toggle() toggles the left menu and showContent()
 * shows the content.
 */
package com.lxh.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	private final FrameLayout menu;
	private final FrameLayout secondaryMenu;
	private final FrameLayout content;
	private int behindOffset;

	public SlidingMenu(Context context) {
		super(context);
		menu = frame(Gravity.LEFT);
		secondaryMenu = frame(Gravity.RIGHT);
		content = new FrameLayout(context);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private FrameLayout frame(int gravity) {
		FrameLayout frame = new FrameLayout(getContext());
		frame.setVisibility(View.INVISIBLE);
		addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity));
		return frame;
	}

	public void setContent(View view) {
		content.removeAllViews();
		content.addView(view);
	}

	public void setMenu(int layoutResId) {
		LayoutInflater.from(getContext()).inflate(layoutResId, menu, true);
	}

	public void setSecondaryMenu(int layoutResId) {
		LayoutInflater.from(getContext()).inflate(layoutResId, secondaryMenu, true);
	}

	/** The part of the content that stays in sight beside an open menu. */
	public void setBehindOffsetRes(int dimenResId) {
		behindOffset = getResources().getDimensionPixelSize(dimenResId);
		((LayoutParams) menu.getLayoutParams()).rightMargin = behindOffset;
		((LayoutParams) secondaryMenu.getLayoutParams()).leftMargin = behindOffset;
		requestLayout();
	}

	/** Shows the left menu. */
	public void showMenu() {
		show(menu, secondaryMenu, 1);
	}

	/** Shows the right menu. */
	public void showSecondaryMenu() {
		show(secondaryMenu, menu, -1);
	}

	/** Toggles the left menu. */
	public void toggle() {
		if (menu.getVisibility() == View.VISIBLE) {
			showContent();
		} else {
			showMenu();
		}
	}

	/** Shows the content and closes both menus. */
	public void showContent() {
		menu.setVisibility(View.INVISIBLE);
		secondaryMenu.setVisibility(View.INVISIBLE);
		content.setTranslationX(0);
	}

	private void show(View shown, View hidden, int direction) {
		hidden.setVisibility(View.INVISIBLE);
		shown.setVisibility(View.VISIBLE);
		shown.bringToFront();
		content.setTranslationX(direction * Math.max(0, getWidth() - behindOffset));
	}
}
