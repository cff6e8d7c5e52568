package com.daltafen.slidingmenu;

import android.widget.RelativeLayout.LayoutParams;

/**
 * Sizes the five classify icon/text pairs from gridView1's height. It must run after gridView1 is
 * laid out, because getHeight() returns 0 before that and every height would become 0.
 */
class LayoutAdjustRunnable implements Runnable {

	final MenuLeftGridFragment owner;

	LayoutAdjustRunnable(MenuLeftGridFragment menuFragment) {
		owner = menuFragment;
	}

	@Override
	public void run() {
		// Every pair below derives from this one-row height in pixels.
		owner.rowHeight = owner.gridView1.getHeight();
		// The casts require each view's parent to be a RelativeLayout.
		LayoutParams paramLayoutParams1 = (LayoutParams) owner.classifyIcon1
				.getLayoutParams();
		// One-row pairs get a 10% top margin and 90% height. For example, a 200 px grid gives
		// margin 20 and height 180, which fills one row.
		paramLayoutParams1.setMargins(0, (int) (0.1 * owner.rowHeight), 0,
				0);
		paramLayoutParams1.height = (int) (0.9 * owner.rowHeight);
		owner.classifyIcon1.setLayoutParams(paramLayoutParams1);
		LayoutParams paramLayoutParams2 = (LayoutParams) owner.classifyText1
				.getLayoutParams();
		paramLayoutParams2.setMargins(0, (int) (0.1 * owner.rowHeight), 0,
				0);
		paramLayoutParams2.height = (int) (0.9 * owner.rowHeight);
		owner.classifyText1.setLayoutParams(paramLayoutParams2);
		LayoutParams paramLayoutParams3 = (LayoutParams) owner.classifyIcon2
				.getLayoutParams();
		// Pairs 2 and 5 span two rows: a 200 px grid gives 400 px, split into margin 20 and height
		// 380.
		paramLayoutParams3.setMargins(0,
				(int) (0.05 * (2 * owner.rowHeight)), 0, 0);
		paramLayoutParams3.height = (int) (0.95 * (2 * owner.rowHeight));
		owner.classifyIcon2.setLayoutParams(paramLayoutParams3);
		LayoutParams paramLayoutParams4 = (LayoutParams) owner.classifyText2
				.getLayoutParams();
		paramLayoutParams4.setMargins(0,
				(int) (0.05 * (2 * owner.rowHeight)), 0, 0);
		paramLayoutParams4.height = (int) (0.95 * (2 * owner.rowHeight));
		owner.classifyText2.setLayoutParams(paramLayoutParams4);
		LayoutParams paramLayoutParams5 = (LayoutParams) owner.classifyIcon3
				.getLayoutParams();
		paramLayoutParams5.setMargins(0, (int) (0.1 * owner.rowHeight), 0,
				0);
		paramLayoutParams5.height = (int) (0.9 * owner.rowHeight);
		owner.classifyIcon3.setLayoutParams(paramLayoutParams5);
		LayoutParams paramLayoutParams6 = (LayoutParams) owner.classifyText3
				.getLayoutParams();
		paramLayoutParams6.setMargins(0, (int) (0.1 * owner.rowHeight), 0,
				0);
		paramLayoutParams6.height = (int) (0.9 * owner.rowHeight);
		owner.classifyText3.setLayoutParams(paramLayoutParams6);
		LayoutParams paramLayoutParams7 = (LayoutParams) owner.classifyIcon4
				.getLayoutParams();
		paramLayoutParams7.setMargins(0, (int) (0.1 * owner.rowHeight), 0,
				0);
		paramLayoutParams7.height = (int) (0.9 * owner.rowHeight);
		owner.classifyIcon4.setLayoutParams(paramLayoutParams7);
		LayoutParams paramLayoutParams8 = (LayoutParams) owner.classifyText4
				.getLayoutParams();
		paramLayoutParams8.setMargins(0, (int) (0.1 * owner.rowHeight), 0,
				0);
		paramLayoutParams8.height = (int) (0.9 * owner.rowHeight);
		owner.classifyText4.setLayoutParams(paramLayoutParams8);
		LayoutParams paramLayoutParams9 = (LayoutParams) owner.classifyIcon5
				.getLayoutParams();
		paramLayoutParams9.setMargins(0,
				(int) (0.05 * (2 * owner.rowHeight)), 0, 0);
		paramLayoutParams9.height = (int) (0.95 * (2 * owner.rowHeight));
		owner.classifyIcon5.setLayoutParams(paramLayoutParams9);
		LayoutParams paramLayoutParams10 = (LayoutParams) owner.classifyText5
				.getLayoutParams();
		paramLayoutParams10.setMargins(0,
				(int) (0.05 * (2 * owner.rowHeight)), 0, 0);
		paramLayoutParams10.height = (int) (0.95 * (2 * owner.rowHeight));
		owner.classifyText5.setLayoutParams(paramLayoutParams10);
	}

}
