/*
 * A Fragment, not an Activity, that builds the wallet screen: a header with a title and two image
 * buttons, one visible tab, and a ViewPager whose only page is a CitizenCardFragment. onCreateView
 * inflates the layout once, runs initAll (cursor offset, tabs, pager) and then initMyZone. Later
 * calls return the cached rootView unchanged. showLeftMenu and showRightMenu open the host's
 * sliding menus.
 */
package com.daltafen.Wallet;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daltafen.refreshView.CustomDialog;
import com.lxh.slidingmenu.lib.app.SlidingFragmentActivity;
import com.selratro.csc.R;

import java.util.ArrayList;

public class WalletActivity extends Fragment {

	private Resources resources;
	TextView activityTab, groupsTab, groupsSgTab; 
	int currentIndex = 0; 
	ViewPager pager;
	private ArrayList<Fragment> pages;
	private TextView nameView, bankSettingView;
	private ImageButton optionButton;
	private ImageButton msgButton;
	private int cursorWidth;
	private int offset = 0;
	private View rootView;
	CustomDialog payDialog;
	Button leftButton, rightButton;
	
	private void initMyZone() {
			nameView = (TextView) rootView.findViewById(R.id.myzone_name);
			bankSettingView = (TextView) rootView.findViewById(R.id.bank_setting);
			bankSettingView.setVisibility(View.GONE);
			// The bank settings link is hidden but still gets its listener, so making it visible
			// is enough to make it respond.
			bankSettingView.setOnClickListener(new OpenDialogClickListener(this));
			nameView.setText("我的钱包");
			optionButton = (ImageButton) rootView.findViewById(R.id.myzone_option);
			optionButton.setOnClickListener(new LeftMenuClickListener(this));
			msgButton = (ImageButton) rootView.findViewById(R.id.myzone_msg);
			msgButton.setOnClickListener(new RightMenuClickListener(this));
	}

	private void initTabs() {
		groupsTab = (TextView) rootView.findViewById(R.id.tv_tab_groupsg);
		// Only activityTab stays visible and gets a listener; the other two tabs are hidden.
		groupsTab.setVisibility(View.GONE);

		activityTab = (TextView) rootView.findViewById(R.id.tv_tab_activityg);
		groupsSgTab = (TextView) rootView.findViewById(R.id.tv_tab_groupssg);
		groupsSgTab.setVisibility(View.GONE);

		activityTab.setOnClickListener(new WalletTabClickListener(this,0));
	}

	private void initViewPager() {
		pager = (ViewPager) rootView.findViewById(R.id.vPager2s);
		pages = new ArrayList<Fragment>();

		CitizenCardFragment citizenFragment = CitizenCardFragment.newInstance("Hello Group.");
		pages.add(citizenFragment);
		// getChildFragmentManager is used because the pages are fragments nested inside this
		// fragment.
		pager.setAdapter(new WalletPagerAdapter(getChildFragmentManager(), pages));
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new WalletPageChangeListener(this));
	}

	private void initCursor() {
		Log.d("MainActivity", "cursor imageview width=" + cursorWidth);
		DisplayMetrics dm = new DisplayMetrics();
		// The full display width in pixels is read through the host activity's window, so the
		// fragment must be attached at this point.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// For a screen 1080 pixels wide and cursorWidth 0, right is 540.0 and offset becomes 270,
		// which centres within half the screen.
		double right = screenW / 2.0 - cursorWidth;
		offset = (int) (right / 2);// 居中显示，计算偏移量
		Log.i("MainActivity", "offset=" + offset);
	}

	protected void initAll() {
		resources =getResources();
		initCursor();
		initTabs();
		initViewPager();
	}
	/**
	 * showLeftMenu and showRightMenu require the host activity to be a SlidingFragmentActivity; otherwise
	 * the cast throws ClassCastException.
	 */
	public void showLeftMenu(View v) {
		SlidingFragmentActivity sfa = ((SlidingFragmentActivity) this.getActivity());
		sfa.getSlidingMenu().showMenu();
	}

	public void showRightMenu(View v) {
		SlidingFragmentActivity sfa = ((SlidingFragmentActivity) this.getActivity());
		sfa.getSlidingMenu().showSecondaryMenu();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is kept across calls, so when the view is requested again the same views and
		// listeners are returned without rerunning setup.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.wallet,container,false);
		    initAll();
		    initMyZone();
		}

		return rootView;
	}
}
