/*
 * Shows a two-page image walkthrough in a ViewPager, with one indicator dot per page and a start
 * button on the last page. onCreate builds one full-size ImageView per entry of pageImages and
 * hands the list to GuidePagerAdapter. It then calls initIndicators to pick up the dots from the
 * layout. Page swipes arrive at onPageSelected and dot taps arrive at onClick, and both go through
 * updateIndicator, which keeps currentPage and the enabled dot in step. The start button's
 * GuideExitListener leaves the walkthrough.
 */
package com.daltafen.shareprefersce;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selratro.csc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导主界面
 */
public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	public static Context appContext;
	private ViewPager viewPager;
	private GuidePagerAdapter pagerAdapter;
	private List<View> pageViews;
	/**
	 * Indexed by page, and only the dot at currentPage is enabled.
	 */
	private ImageView[] indicators;
	private static final int[] pageImages = { R.drawable.one_yindao, R.drawable.two_yindao };
	private Button startButton;
	private int currentPage;

	private void initIndicators() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll);
		indicators = new ImageView[pageImages.length];
		for (int i = 0; i < pageImages.length; i++) {
			// Takes the first pageImages.length children of the ll layout, so that layout must
			// hold at least that many ImageView children, in page order.
			indicators[i] = (ImageView) linearLayout.getChildAt(i);
			indicators[i].setEnabled(false);
			indicators[i].setOnClickListener(this);
			// The tag carries the page index that onClick casts back to an Integer.
			indicators[i].setTag(i);
		}
		currentPage = 0;
		indicators[currentPage].setEnabled(true);
	}

	private void goToPage(int page) {
		if ((page >= 0) && (page < pageImages.length)) {
			viewPager.setCurrentItem(page);
		}
	}

	private void updateIndicator(int currentPage) {
		// Out-of-range and unchanged pages are ignored. The equality check also turns the second
		// call into a no-op when a tap moves the pager and onPageSelected then reports the same
		// page.
		if ((currentPage >= 0) && (currentPage <= (pageImages.length - 1)) && (this.currentPage != currentPage)) {
			indicators[currentPage].setEnabled(true);
			indicators[this.currentPage].setEnabled(false);
			this.currentPage = currentPage;
		}
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		goToPage(position);
		updateIndicator(position);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		appContext = getApplicationContext();
		pageViews = new ArrayList<View>();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		for (int imageRes : pageImages) {
			ImageView imageView = new ImageView(GuideActivity.this);
			imageView.setLayoutParams(layoutParams);
			imageView.setImageResource(imageRes);
			pageViews.add(imageView);
		}
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new GuidePagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		startButton = (Button) findViewById(R.id.button);
		startButton.setOnClickListener(new GuideExitListener(this));
		initIndicators();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		updateIndicator(position);
		// Index 1 is the last of the two pages, so the start button is visible only there.
		if (position == 1) {
			startButton.setVisibility(View.VISIBLE);
		} else {
			startButton.setVisibility(View.GONE);
		}
	}
}
