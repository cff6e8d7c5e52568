/*
 * Serves a fixed list of wallet fragments to a ViewPager by position. The list passed in is kept
 * as is, so its size sets the page count and every requested position must fall within it.
 */
package com.daltafen.Wallet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 钱包页面适配
 */
public class WalletPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;

	public WalletPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// Keeps the default result, so existing pages keep their positions when the adapter is
		// notified of a change.
		return super.getItemPosition(object);
	}

}
