/*
 * Sizes the left menu's five icon and text pairs from the measured height of gridView1 and stores
 * that height in the owner's rowHeight. Pairs 1, 3 and 4 fill one row, with a top margin of 10%
 * and a height of 90% of rowHeight. Pairs 2 and 5 fill two rows, with 5% and 95% of twice
 * rowHeight. It must run after gridView1 has been laid out, because getHeight returns 0 before
 * that and would set every height and margin to 0.
 */
package com.daltafen.slidingmenu;

import android.widget.RelativeLayout.LayoutParams;

class LayoutAdjustRunnable implements Runnable {

	final MenuLeftGridFragment owner;

	LayoutAdjustRunnable(MenuLeftGridFragment menuFragment) {
		owner = menuFragment;
	}

	@Override
	public void run() {
		// Every pair below derives from this one-row height in pixels.
		owner.rowHeight = owner.gridView1.getHeight();
		// Casting to int truncates: with rowHeight 155 the margin is 15 and the height 139, one
		// pixel short of the row, while with 200 they are 20 and 180.
		LayoutParams icon1Params = (LayoutParams) owner.classifyIcon1
				.getLayoutParams();
		icon1Params.setMargins(0, (int) (0.1 * owner.rowHeight), 0,
				0);
		icon1Params.height = (int) (0.9 * owner.rowHeight);
		// Each setLayoutParams call requests a new layout, so the changed margin and height take
		// effect on the next layout pass.
		owner.classifyIcon1.setLayoutParams(icon1Params);
		LayoutParams text1Params = (LayoutParams) owner.classifyText1
				.getLayoutParams();
		text1Params.setMargins(0, (int) (0.1 * owner.rowHeight), 0,
				0);
		text1Params.height = (int) (0.9 * owner.rowHeight);
		owner.classifyText1.setLayoutParams(text1Params);
		LayoutParams icon2Params = (LayoutParams) owner.classifyIcon2
				.getLayoutParams();
		// This uses twice the row height: with rowHeight 200 the span is 400, which gives a margin
		// of 20 and a height of 380, the same top margin in pixels as the one-row pairs.
		icon2Params.setMargins(0,
				(int) (0.05 * (2 * owner.rowHeight)), 0, 0);
		icon2Params.height = (int) (0.95 * (2 * owner.rowHeight));
		owner.classifyIcon2.setLayoutParams(icon2Params);
		LayoutParams text2Params = (LayoutParams) owner.classifyText2
				.getLayoutParams();
		text2Params.setMargins(0,
				(int) (0.05 * (2 * owner.rowHeight)), 0, 0);
		text2Params.height = (int) (0.95 * (2 * owner.rowHeight));
		owner.classifyText2.setLayoutParams(text2Params);
		LayoutParams icon3Params = (LayoutParams) owner.classifyIcon3
				.getLayoutParams();
		icon3Params.setMargins(0, (int) (0.1 * owner.rowHeight), 0,
				0);
		icon3Params.height = (int) (0.9 * owner.rowHeight);
		owner.classifyIcon3.setLayoutParams(icon3Params);
		LayoutParams text3Params = (LayoutParams) owner.classifyText3
				.getLayoutParams();
		text3Params.setMargins(0, (int) (0.1 * owner.rowHeight), 0,
				0);
		text3Params.height = (int) (0.9 * owner.rowHeight);
		owner.classifyText3.setLayoutParams(text3Params);
		LayoutParams icon4Params = (LayoutParams) owner.classifyIcon4
				.getLayoutParams();
		icon4Params.setMargins(0, (int) (0.1 * owner.rowHeight), 0,
				0);
		icon4Params.height = (int) (0.9 * owner.rowHeight);
		owner.classifyIcon4.setLayoutParams(icon4Params);
		LayoutParams text4Params = (LayoutParams) owner.classifyText4
				.getLayoutParams();
		text4Params.setMargins(0, (int) (0.1 * owner.rowHeight), 0,
				0);
		text4Params.height = (int) (0.9 * owner.rowHeight);
		owner.classifyText4.setLayoutParams(text4Params);
		LayoutParams icon5Params = (LayoutParams) owner.classifyIcon5
				.getLayoutParams();
		icon5Params.setMargins(0,
				(int) (0.05 * (2 * owner.rowHeight)), 0, 0);
		icon5Params.height = (int) (0.95 * (2 * owner.rowHeight));
		owner.classifyIcon5.setLayoutParams(icon5Params);
		LayoutParams text5Params = (LayoutParams) owner.classifyText5
				.getLayoutParams();
		text5Params.setMargins(0,
				(int) (0.05 * (2 * owner.rowHeight)), 0, 0);
		text5Params.height = (int) (0.95 * (2 * owner.rowHeight));
		owner.classifyText5.setLayoutParams(text5Params);
	}

}
