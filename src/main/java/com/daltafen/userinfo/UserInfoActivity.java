/*
 * Shows the card usage detail screen: a title bar with a back button, one tab label, and a pager
 * holding the offline records fragment. onCreate first computes the cursor offset, then builds the
 * tabs, then the pager, then the title bar. The tab views and currentTab are package fields, so
 * TabClickListener and TabPageChangeListener can read and restyle them.
 */
package com.daltafen.userInfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selratro.csc.R;

import java.util.ArrayList;

public class UserInfoActivity extends FragmentActivity {

	ViewPager viewPager;
	TextView activityTab;
	TextView groupTab;
	private TextView titleText;
	private Button returnButton;
	private ImageButton titleButton;
	int currentTab=0;

	private ArrayList<Fragment> fragments; 
	private int cursorOffset=0;
	private int cursorWidth; 

	private void initTabs() {
		activityTab = (TextView) findViewById(R.id.tv_tab_activity);
		groupTab = (TextView) findViewById(R.id.tv_tab_groups);
		// Only the first tab is shown and wired to a click listener. With a single page, position
		// 1 cannot be selected.
		groupTab.setVisibility(View.GONE);

		activityTab.setOnClickListener(new TabClickListener(this, 0));
	}

	private void initViewPager() {

		viewPager = (ViewPager) findViewById(R.id.vPager);
		fragments = new ArrayList<Fragment>();
		
		OfflineFragment offlineFragment = OfflineFragment.newInstance("Hello Activity.");
		fragments.add(offlineFragment);

	
		viewPager.setAdapter(new FragmentListPagerAdapter(
				getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	private void initCursor() {


		Log.d("MainActivity", "cursor imageview width=" + cursorWidth);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Centres the cursor within half the screen width. For a width of 1080 and a cursorWidth
		// of 100: (540 − 100) / 2 = 220.
		cursorOffset = (int) ((dm.widthPixels / 2.0 - cursorWidth) / 2.0);

		Log.i("MainActivity", "offset=" + cursorOffset);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfos);

		initCursor();

		// initTabs runs before initViewPager, so the tab fields that the page-change listener
		// styles are set before it is attached.
		initTabs();
		initViewPager();

		titleText = (TextView )findViewById(R.id.zonecenter);
		titleText.setText("明细查询");
		
		returnButton =(Button)findViewById(R.id.returns);
		returnButton.setVisibility(View.VISIBLE);
		titleButton = (ImageButton) findViewById(R.id.title_btn);
		titleButton.setVisibility(View.GONE);
		
		//返回上一个页面
		returnButton = (Button) findViewById(R.id.returns);
		// Tapping the button finishes this activity and returns to the previous screen.
		returnButton.setOnClickListener(new BackClickListener(this));
	}
}
