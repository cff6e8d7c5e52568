/*
 * Builds the left grid menu as five MyGridView groups. Each group is filled from parallel arrays
 * of target class, icon and title, turned into one map per entry and shown through a
 * SimpleAdapter. initGrids also sizes and wires a first-run guidance overlay and sets every grid's
 * column width from the screen width. onActivityCreated runs initGrids first and fetches the
 * application's change handler afterwards. Each grid, the main layout and the overlay get their
 * own listener object holding this fragment, and showLoginDialog offers login or cancel through
 * two more such listeners.
 */
package com.daltafen.slidingmenu;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.daltafen.application.CardApplication;
import com.daltafen.ordercard.OrderCardActivity;
import com.daltafen.ui.ListViewInfoActivity;
import com.daltafen.ui.List_RimActivity;
import com.daltafen.ui.MyZoneActivity;
import com.daltafen.ui.PeoplePhoneActivity;
import com.daltafen.ui.WorkGuideActivity;
import com.daltafen.util.UserPrefs;
import com.selratro.csc.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuLeftGridFragment extends Fragment {
	private View rootView;
	/**
	 * Stays null until onActivityCreated has finished initGrids.
	 */
	MyZoneActivity.ChangeHandler changeHandler = null;
	/**
	 * Set in onActivityCreated by casting the hosting application, so that application must be a
	 * CardApplication.
	 */
	private CardApplication cardApp = null;

	private MyGridView gridView4, gridView5;
	private LinearLayout mainLayout;
	private MyGridView gridView2, gridView3;
	MyGridView gridView1;
	ImageView classifyIcon1, classifyIcon2, classifyIcon3, classifyIcon4,
			classifyIcon5;
	TextView classifyText1, classifyText2, classifyText3, classifyText4,
			classifyText5;

	/** 介绍界面 **/
	private ImageButton upButton, downButton;
	int rowHeight = 0;
	RelativeLayout guidanceLayout;
	/*第一组*/
	Object[] firstGroupClasses = new Object[] {
			MyZoneActivity.class,
			WorkGuideActivity.class,
			WorkGuideActivity.class };
	Object[] firstGroupIcons = new Object[] { R.drawable.classify11,
			R.drawable.classify12, R.drawable.jidweifeng };
	String[] firstGroupTitles = new String[] { "政府工作", "办事指南", "吉D微风" };

	/* 第二组 */
	String haveFun = "false";

	/**
	 * The second group has two icon sets of the same length. haveFun picks between them in
	 * initGrids.
	 */
	Object[] secondGroupClasses = new Object[] { MyZoneActivity.class,
			List_RimActivity.class, OrderCardActivity.class,
			ListViewInfoActivity.class };
	Object[] secondGroupIcons = new Object[] { R.drawable.classify25,
			R.drawable.img_huodong, R.drawable.classify24,
			R.drawable.classify23 };
	Object[] secondGroupIconsAlt = new Object[] { R.drawable.classify25,
			R.drawable.classifyhuodonghong, R.drawable.classify24,
			R.drawable.classify23 };
	String[] secondGroupTitles = new String[] { "特约商户", "最新活动", "预约领卡",
			"办理网点" };
	/**
	 * Kept as a field because secondAdapter is backed by it. initGrids clears it before filling it,
	 * so a view built again still shows four entries.
	 */
	ArrayList<HashMap<String, Object>> secondGroupData = new ArrayList<HashMap<String, Object>>();

	/*第三组*/
	Object[] thirdGroupClasses = new Object[] { MyZoneActivity.class };
	Object[] thirdGroupIcons = new Object[] { R.drawable.classify31 };
	String[] thirdGroupTitles = new String[] { "码上见真" };

	/*第四组*/
	Object[] fourthGroupClasses = new Object[] { MyZoneActivity.class,
			PeoplePhoneActivity.class, PeoplePhoneActivity.class };
	Object[] fourthGroupIcons = new Object[] { R.drawable.classify41,
			R.drawable.classify42, R.drawable.classify55 };
	String[] fourthGroupTitles = new String[] { "新闻资讯", "便民电话", "合作支持" };

	/*第五组*/
	Object[] fifthGroupClasses = new Object[] { MyZoneActivity.class,
			List_RimActivity.class, OrderCardActivity.class,
			ListViewInfoActivity.class };
	Object[] fifthGroupIcons = new Object[] { R.drawable.classify551,
			R.drawable.classify552, R.drawable.classify553,
			R.drawable.classify554 };
	String[] fifthGroupTitles = new String[] { "衣", "食", "住", "行" };
	/**
	 * Kept as a field, unlike the other four adapters, which exist only inside initGrids.
	 */
	SimpleAdapter secondAdapter;// 特约商户

	/**
	 * 左边列表
	 */
	private void initGrids() {
		// haveFun is read only when a user id is stored. Otherwise it keeps its "false"
		// default.
		if (!TextUtils.isEmpty(UserPrefs.getUserId(getActivity()))) {
			haveFun = UserPrefs.getHaveFun(getActivity());
		}
		DisplayMetrics metric = new DisplayMetrics();
		// Fills metric from the default display; only widthPixels is read from it below.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		float screenDensity = this.getResources().getDisplayMetrics().density;
		// getDimension returns the slidingmenu_offset dimension already converted to pixels.
		float slidingMenuOffset = this.getResources().getDimension(
				R.dimen.slidingmenu_offset);
		// Every button size and column width below is derived from this full display width in
		// pixels.
		int smallScreenWidth = metric.widthPixels;

		View view = getView();
		mainLayout = (LinearLayout) view.findViewById(R.id.main);
		/** 介绍界面 **/
		upButton = (ImageButton) view.findViewById(R.id.loader2_up);
		RelativeLayout.LayoutParams upButtonParams = (RelativeLayout.LayoutParams) upButton
				.getLayoutParams();
		// For a 1080-pixel width, the up button is 720 wide and 540 high, with a 180 left margin.
		upButtonParams.width = (int) (smallScreenWidth / 1.5);
		upButtonParams.height = (smallScreenWidth / 2);
		upButtonParams.setMargins(smallScreenWidth / 6,
				0, 0, 0);
		upButton.setLayoutParams(upButtonParams);

		downButton = (ImageButton) view.findViewById(R.id.loader2_down);
		RelativeLayout.LayoutParams downButtonParams = (RelativeLayout.LayoutParams) downButton
				.getLayoutParams();
		downButtonParams.width = (int) (smallScreenWidth / 1.5);
		downButtonParams.height = (int) (smallScreenWidth / 1.5);
		// At a width of 1080 the down button is a 720 square. Its top margin is the up button's
		// height plus the offset, for example 540 + 60 = 600 with a 60-pixel offset.
		downButtonParams.setMargins((int) slidingMenuOffset,
				(int) (smallScreenWidth / 2 + slidingMenuOffset), 0, 0);
		downButton.setLayoutParams(downButtonParams);

		guidanceLayout = (RelativeLayout) view.findViewById(R.id.left_guidance);
		// The overlay stays visible unless the stored left flag is exactly "1"; only when it stays
		// visible are the overlay and tip button listeners attached.
		if (UserPrefs.getLeft(getActivity()).equals("1")) {
			guidanceLayout.setVisibility(View.GONE);
		} else {
			guidanceLayout.setOnClickListener(new TipDismissClickListener(this));
			upButton.setOnClickListener(new TipCloseClickListener(this));
			downButton.setOnClickListener(new TipOkClickListener(this));
		}

		/*分组*/
		gridView1 = (MyGridView) view.findViewById(R.id.gridview);
		gridView2 = (MyGridView) view.findViewById(R.id.gridview2);
		gridView3 = (MyGridView) view.findViewById(R.id.gridview3);
		gridView4 = (MyGridView) view.findViewById(R.id.gridview4);
		gridView5 = (MyGridView) view.findViewById(R.id.gridview5);

		classifyIcon1 = (ImageView) view.findViewById(R.id.classify1);
		classifyText1 = (TextView) view.findViewById(R.id.classify1t);
		classifyIcon2 = (ImageView) view.findViewById(R.id.classify2);
		classifyText2 = (TextView) view.findViewById(R.id.classify2t);
		classifyIcon3 = (ImageView) view.findViewById(R.id.classify3);
		classifyText3 = (TextView) view.findViewById(R.id.classify3t);
		classifyIcon4 = (ImageView) view.findViewById(R.id.classify4);
		classifyText4 = (TextView) view.findViewById(R.id.classify4t);
		classifyIcon5 = (ImageView) view.findViewById(R.id.classify5);
		classifyText5 = (TextView) view.findViewById(R.id.classify5t);

		ArrayList<HashMap<String, Object>> firstGroupData = new ArrayList<HashMap<String, Object>>();

		// A group's arrays are parallel: entry i of its classes, icons and titles forms one grid
		// cell. The loop runs to the classes array's length, so the icon and title arrays must be
		// at least that long.
		for (int i = 0; i < firstGroupClasses.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// ItemImage and ItemText are bound to views by the adapters below, while Items stays
			// in the map without being bound to any view.
			map.put("ItemImage", firstGroupIcons[i]);
			map.put("ItemText", firstGroupTitles[i]);
			map.put("Items", firstGroupClasses[i]);
			firstGroupData.add(map);
		}

		secondGroupData.clear();
		for (int i = 0; i < secondGroupClasses.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Only the exact string "false" selects secondGroupIcons; any other value selects
			// secondGroupIconsAlt.
			if (haveFun.equals("false")) {
				map.put("ItemImage", secondGroupIcons[i]);
			} else {
				map.put("ItemImage", secondGroupIconsAlt[i]);
			}

			map.put("ItemText", secondGroupTitles[i]);
			map.put("Items", secondGroupClasses[i]);
			secondGroupData.add(map);
		}

		ArrayList<HashMap<String, Object>> thirdGroupData = new ArrayList<HashMap<String, Object>>();

		for (int i = 0; i < thirdGroupClasses.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", thirdGroupIcons[i]);
			map.put("ItemText", thirdGroupTitles[i]);
			map.put("Items", thirdGroupClasses[i]);
			thirdGroupData.add(map);
		}

		ArrayList<HashMap<String, Object>> fourthGroupData = new ArrayList<HashMap<String, Object>>();

		for (int i = 0; i < fourthGroupClasses.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", fourthGroupIcons[i]);
			map.put("ItemText", fourthGroupTitles[i]);
			map.put("Items", fourthGroupClasses[i]);
			fourthGroupData.add(map);
		}

		ArrayList<HashMap<String, Object>> fifthGroupData = new ArrayList<HashMap<String, Object>>();

		for (int i = 0; i < fifthGroupClasses.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", fifthGroupIcons[i]);
			map.put("ItemText", fifthGroupTitles[i]);
			map.put("Items", fifthGroupClasses[i]);
			fifthGroupData.add(map);
		}

		// All five grids share this item layout and key-to-view mapping, so every group's maps
		// must use these key names.
		SimpleAdapter firstGroupAdapter = new SimpleAdapter(getActivity(),
				firstGroupData, R.layout.night_item_left, new String[] {
						"ItemImage", "ItemText" }, new int[] {
						R.id.ItemImage, R.id.ItemText });
		gridView1.setAdapter(firstGroupAdapter);
		// Each grid gets its own listener class, so taps in different groups are handled by
		// different objects.
		gridView1.setOnItemClickListener(new TopMenuItemClickListener(this));

		secondAdapter = new SimpleAdapter(getActivity(),
				secondGroupData, R.layout.night_item_left, new String[] {
						"ItemImage", "ItemText" }, new int[] {
						R.id.ItemImage, R.id.ItemText });
		gridView2.setAdapter(secondAdapter);
		gridView2.setOnItemClickListener(new ListMenuItemClickListener(this));

		SimpleAdapter thirdGroupAdapter = new SimpleAdapter(getActivity(),
				thirdGroupData, R.layout.night_item_left, new String[] {
						"ItemImage", "ItemText" }, new int[] {
						R.id.ItemImage, R.id.ItemText });
		gridView3.setAdapter(thirdGroupAdapter);
		gridView3.setOnItemClickListener(new CaptureMenuItemClickListener(
				this));

		SimpleAdapter fourthAdapter = new SimpleAdapter(getActivity(),
				fourthGroupData, R.layout.night_item_left, new String[] {
						"ItemImage", "ItemText" }, new int[] {
						R.id.ItemImage, R.id.ItemText });
		gridView4.setAdapter(fourthAdapter);
		gridView4
				.setOnItemClickListener(new MessageMenuItemClickListener(this));

		SimpleAdapter fifthAdapter = new SimpleAdapter(getActivity(),
				fifthGroupData, R.layout.night_item_left, new String[] {
						"ItemImage", "ItemText" }, new int[] {
						R.id.ItemImage, R.id.ItemText });
		gridView5.setAdapter(fifthAdapter);
		gridView5.setOnItemClickListener(new ToastMenuItemClickListener(this));
		// Posted instead of run directly, so it executes later on the UI thread, after initGrids
		// and the rest of this setup have returned.
		gridView1.post(new LayoutAdjustRunnable(this));

		// The column width is a quarter of the width left after removing the offset on both sides:
		// (1080 - 60 - 60) / 4 = 240 pixels for a 1080-pixel screen with a 60-pixel offset.
		gridView1.setColumnWidth((int) ((smallScreenWidth - slidingMenuOffset
				- slidingMenuOffset) / 4f));
		gridView2.setColumnWidth((int) ((smallScreenWidth - slidingMenuOffset
				- slidingMenuOffset) / 4f));
		gridView3.setColumnWidth((int) ((smallScreenWidth - slidingMenuOffset
				- slidingMenuOffset) / 4f));
		gridView4.setColumnWidth((int) ((smallScreenWidth - slidingMenuOffset
				- slidingMenuOffset) / 4f));
		gridView5.setColumnWidth((int) ((smallScreenWidth - slidingMenuOffset
				- slidingMenuOffset) / 4f));

		mainLayout.setOnClickListener(new LeftMessageClickListener(this));
	}

	/**
	 * 登录提示
	 */
	final void showLoginDialog() {
		// Both buttons get listener objects that hold this fragment, and a new dialog is built and
		// shown on each call.
		AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
		ad.setTitle("温馨提示");
		ad.setMessage("你还未登录账号,请先登录");
		ad.setPositiveButton("登录", new LeftLoginDialogListener(this));
		ad.setNegativeButton("取消", new LeftEmptyDialogListener(this));
		AlertDialog alert = ad.create();
		alert.show();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initGrids runs before cardApp and changeHandler are assigned, so changeHandler is still
		// null while it runs. The listeners it creates receive only the fragment.
		initGrids();
		cardApp = (CardApplication) getActivity().getApplication();
		changeHandler = cardApp.getChangeHandler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_sliding_menu_left,
					container, false);
		}
		return rootView;
	}
}
