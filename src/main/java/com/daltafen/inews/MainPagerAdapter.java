/*
 * Supplies the main ViewPager with one PagerFragment per page from the given list, and takes each
 * tab title from the activity's columns at the same index.
 */
package com.daltafen.inews;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
    final NewsMainActivity activity;
    private List<PagerFragment> fragments;

    public MainPagerAdapter(NewsMainActivity activity, FragmentManager fm,
			List list) {
		super(fm);
		this.activity=activity;
		// A null list becomes an empty one, which gives a pager with zero pages.
		if (list != null) {
			fragments = list;
		} else {
			fragments = new ArrayList<PagerFragment>();
		}
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int i) {
		return fragments.get(i);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_UNCHANGED keeps existing pages on notifyDataSetChanged rather than recreating
		// them.
		return POSITION_UNCHANGED;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Relies on columns having an entry for every fragment position.
		return activity.columns.get(position).name;
	}
}
