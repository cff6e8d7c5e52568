/*
 * Shows a titled header and a tab strip over a pager of news pages, with the list of columns
 * fetched from the server. onCreateView reads msgType from the arguments. On first creation it
 * binds the pager views, sets the header title and buttons, and posts the column request from
 * loadColumns. setupPager then turns the columns and columnIds lists into one PagerFragment per
 * column and wires the pager to the tab indicator, so both lists must be filled before it runs.
 * msgType is static, so every instance shares the value last read from any instance's arguments.
 */
package com.daltafen.inews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.application.CardApplication;
import com.daltafen.util.CommonUtil;
import com.lxh.slidingmenu.lib.app.SlidingFragmentActivity;
import com.viewpagerindicator.TabPageIndicator;
import com.selratro.csc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewsMainActivity extends Fragment implements
		ViewPager.OnPageChangeListener {
	private View rootView;
	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;
	private MainPagerAdapter pagerAdapter;
	private TextView titleText;
	private ImageButton optionButton;
	private ImageButton msgButton;
	/**
	 * A value of 0 picks one header title and request body, and 1 picks another; any other value
	 * gets the title of 1 but the request body of 0.
	 */
	private static int msgType = 0;
	
	/**
	 * setupPager appends to this list and never clears it, so a second call would add a second set
	 * of pages.
	 */
	private List<PagerFragment> fragments = new ArrayList<PagerFragment>();
	/**
	 * setupPager reads columns and columnIds by the same index, so columnIds needs at least as
	 * many entries as columns or get(i) throws.
	 */
	List<NameValuePair> columns = new ArrayList<NameValuePair>();
	List<String> columnIds = new ArrayList<String>();

	/**
	 * Builds a column entry with the given name and an empty value.
	 */
	NameValuePair createColumn(String name) {
		final NameValuePair pairTemp = new NameValuePair();
		pairTemp.name = name;
		pairTemp.value = "";
		return pairTemp;
	}

	private void bindViews() {
		tabIndicator = (TabPageIndicator) rootView
				.findViewById(R.id.view_pager_Indicator);
		viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
	}

	private void setupHeader() {
		titleText = (TextView) rootView.findViewById(R.id.myzone_name);
		if (msgType == 0) {
			titleText.setText("政府工作");
		} else {
			titleText.setText("新闻资讯");
		}
		
		optionButton = (ImageButton) rootView.findViewById(R.id.myzone_option);
		optionButton.setOnClickListener(new NewsMainButtonClickListener(this));
		msgButton = (ImageButton) rootView.findViewById(R.id.myzone_msg);
		msgButton.setOnClickListener(new NewsMainSecondButtonClickListener(
				this));
	}

	final void setupPager() {
		// Each branch builds the same kind of page, keyed by the column id at the same index as
		// the column.
		for (int i = 0; i < columns.size(); i++) {
			if (msgType == 0) {
				PagerFragment pageFramgent = new PagerFragment(columnIds.get(i));
				fragments.add(pageFramgent);
			} else if (msgType == 1) {
				PagerFragment pageFramgent = new PagerFragment(columnIds.get(i));
				fragments.add(pageFramgent);
			} else {
				PagerFragment pageFramgent = new PagerFragment(columnIds.get(i));
				fragments.add(pageFramgent);
			}
		}
		// The adapter is given the child fragment manager, so the pages are nested inside this
		// fragment rather than in the activity.
		pagerAdapter = new MainPagerAdapter(this,
				getChildFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(this);
		pagerAdapter.notifyDataSetChanged();
		// Pager and indicator are made visible only after the adapter holds the pages.
		viewPager.setVisibility(View.VISIBLE);
		tabIndicator.setVisibility(View.VISIBLE);

	}

	public void loadColumns() {
		// Every call uses the app's one request queue.
		final RequestQueue requestQueue = CardApplication.getRequestQueue(getActivity());
		final String url = CommonUtil.getUrl()+"news/findAllColumns";
		Map<String, Object> reqPram = new HashMap<String, Object>();

		Map<String, String> headBody = new HashMap<String, String>();
		headBody.put("appId", "YOUR_APP_ID");
		headBody.put("sign", "YOUR_SIGN");
		headBody.put("version", "1.0");
		headBody.put("timestamp", "20141013171958");
		Map<String, String> msgBody = new HashMap<String, String>();
		
		// Only msgType 1 sends a different channel and column; 0 and any other value send the same
		// body, always asking for page 1.
		if (msgType == 0) {
			msgBody.put("channelId", "9");
			msgBody.put("columnId", "60");
			msgBody.put("currentPage", "1");
		} else if (msgType == 1) {
			msgBody.put("channelId", "15");
			msgBody.put("columnId", "81");
			msgBody.put("currentPage", "1");
		} else {
			msgBody.put("channelId", "9");
			msgBody.put("columnId", "60");
			msgBody.put("currentPage", "1");
		}
		reqPram.put("head", new JSONObject(headBody));
		reqPram.put("message", new JSONObject(msgBody));

		JSONObject reqBody = new JSONObject(reqPram);
		JsonObjectRequest req = new JsonObjectRequest(
				Request.Method.POST, url, reqBody,
				new ColumnListResponseListener(this),
				new ColumnErrorListener(this));
		// 超时12秒，失败后重试1次
		req.setRetryPolicy(new DefaultRetryPolicy(12000,
				1,
				1.0F));
		requestQueue.add(req);

	}

	/**
	 * Both menu methods cast the host activity, so this fragment must live in a
	 * SlidingFragmentActivity or the cast throws ClassCastException; the View argument is not
	 * read.
	 */
	public void openMenu(View view) {
		((SlidingFragmentActivity) this.getActivity()).getSlidingMenu()
				.showMenu();
	}

	public void toggleMenu(View view) {
		((SlidingFragmentActivity) this.getActivity()).getSlidingMenu()
				.showSecondaryMenu();
	}

	@Override
	public View onCreateView(LayoutInflater lf, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating through a clone wrapped in the StyledIndicators theme lets the tab indicator
		// and other inflated views pick up that theme's styles without changing the activity's
		// theme.
		LayoutInflater inflater = lf
				.cloneInContext(new ContextThemeWrapper(getActivity(),
						R.style.StyledIndicators));
		// The fragment must be created with an arguments bundle, since getArguments() returns null
		// otherwise and this line throws; it runs on every call, before the rootView check.
		msgType = this.getArguments().getInt("msgType");
		// rootView is kept across view recreation, so binding, header setup and the column request
		// happen only on the first call.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.news_activity_main, container,
					false);
			bindViews();
			setupHeader();
			loadColumns();
		}
		return rootView;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}
}
