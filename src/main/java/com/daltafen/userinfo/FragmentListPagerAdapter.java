/*
 * Pages a caller-supplied fragment list: the page count is the list's size and page i is element
 * i.
 */
package com.daltafen.userInfo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments; 

	public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
		super(fm);
		// Kept by reference, so later changes to the caller's list change what the pager serves.
		fragments = fragmentList ;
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

		// The base adapter reports every page as unchanged, so existing pages are kept after a
		// data change.
		return super.getItemPosition(object);
	}

	
}
