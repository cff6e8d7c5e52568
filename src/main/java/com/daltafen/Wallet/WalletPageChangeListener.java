/*
 * Keeps the three wallet tab labels in step with the pager. When a page is selected, the tab of
 * the previous page, found through activity.currentIndex, goes back to black text on the buss
 * color. The tab of the new page gets white text on the bus color, and currentIndex is then
 * updated. Scroll callbacks do nothing.
 */
package com.daltafen.Wallet;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.selratro.csc.R;

/**
 * 页面滑动监听
 */
public class WalletPageChangeListener implements ViewPager.OnPageChangeListener {
	final WalletActivity activity;

	public WalletPageChangeListener(WalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Pages 0, 1 and 2 map to activityTab, groupsTab and groupsSgTab; any other position
		// changes no colors but still becomes currentIndex.
		switch (position) {
		case 0:
			// If currentIndex already equals the selected page, no tab is reset and only the
			// selected one is restyled.
			if (activity.currentIndex == 1) {
				activity.groupsTab.setTextColor(Color.BLACK);
				activity.groupsTab.setBackgroundResource(R.color.buss);
			}else if (activity.currentIndex == 2) {
				activity.groupsSgTab.setTextColor(Color.BLACK);
				activity.groupsSgTab.setBackgroundResource(R.color.buss);
			}
			activity.activityTab.setTextColor(Color.WHITE);
			activity.activityTab.setBackgroundResource(R.color.bus);
			break;
		case 1:
			if (activity.currentIndex == 0) {
				activity.activityTab.setTextColor(Color.BLACK);
				activity.activityTab.setBackgroundResource(R.color.buss);
			}else if (activity.currentIndex == 2) {
				activity.groupsSgTab.setTextColor(Color.BLACK);
				activity.groupsSgTab.setBackgroundResource(R.color.buss);
			}
			activity.groupsTab.setTextColor(Color.WHITE);
			activity.groupsTab.setBackgroundResource(R.color.bus);
			break;
		case 2:
			if (activity.currentIndex == 0) {
				activity.activityTab.setTextColor(Color.BLACK);
				activity.activityTab.setBackgroundResource(R.color.buss);
			}else if (activity.currentIndex == 1) {
				activity.groupsTab.setTextColor(Color.BLACK);
				activity.groupsTab.setBackgroundResource(R.color.buss);
			}
			activity.groupsSgTab.setTextColor(Color.WHITE);
			activity.groupsSgTab.setBackgroundResource(R.color.bus);
			break;
		default:
			break;
		}
		// This must come after the switch, which needs the old index to know which tab to reset;
		// for example, moving from page 2 to page 0 resets groupsSgTab, highlights activityTab and
		// then stores 0.
		activity.currentIndex = position;
	}
}
