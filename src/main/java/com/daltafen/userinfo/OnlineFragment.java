/*
 * Each load goes through loadRecords, which posts the request with type "online" and returns the
 * shared list that the response listener fills. The refresh and load-more tasks skip loading while
 * loadState is 1, until a reply or an error resets it to 0.
 */
package com.daltafen.userInfo;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.application.CardApplication;
import com.daltafen.bill.UserInfo;
import com.daltafen.refreshView.XListView;
import com.daltafen.refreshView.XListViewListener;
import com.daltafen.userinfo.UserInfoAdapter;
import com.daltafen.util.CommonUtil;
import com.daltafen.util.UserPrefs;
import com.selratro.csc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Lists online card trade records. Paging and loading work as in OfflineFragment, but the cut-off
 * time is hidden.
 */
public class OnlineFragment extends Fragment implements XListViewListener{

	View rootView;
	private XListView listView;
	UserInfoAdapter adapter;
	private Handler handler;
	private TextView timeView;
	private String defaultText = "default value";
	/**
	 * One-based page number sent as pageStartIndex: load more adds one, and a refresh or a new
	 * view resets it to 1.
	 */
	int pageIndex = 1;
	private String currentTimes = "";
	
	ArrayList<UserInfo> records =new ArrayList<UserInfo>();
	/**
	 * After loadRecords, records and newRecords are the same list, which the adapter shows and the
	 * response listener appends to.
	 */
	ArrayList<UserInfo> newRecords =new ArrayList<UserInfo>();
	
	//0:可以操作，1：数正在加载，禁止对数据操作
	int loadState = 0 ;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("TestFragment", "TestFragment-----onCreateView");
		// Inflated once and reused, but every view creation starts over from page 1, as a refresh
		// does.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.userinfosdao, container , false);
		}
		// Set before loadRecords so that the first request carries a cut-off time.
		currentTimes = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

		timeView  = (TextView)rootView.findViewById(R.id.userinfotime);
		timeView.setVisibility(View.GONE);
		
		listView = (XListView )rootView.findViewById(R.id.listView3);
		listView.setPullLoadEnable(true);

		pageIndex = 1;
		newRecords.clear();
		// Volley delivers the reply on the main thread after this method returns, so adapter is
		// assigned before the response listener notifies it.
		records = loadRecords();
		adapter = new UserInfoAdapter(this.getActivity()
				.getApplicationContext(), records );

		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		adapter.notifyDataSetChanged();
		
		// Created on the main thread, so the posted refresh and load-more tasks run there.
		handler = new Handler();
	 
	
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("TestFragment", "TestFragment-----onDestroy");
	}

	@Override
	public void onRefresh() {
		// Posted with no delay, so the task runs on a later pass of the main loop rather than
		// inside the list's callback.
		handler.postDelayed(new OnlineRefreshTask(this), 0L);

	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new OnlineLoadMoreTask(this), 0L);
	}
	
	/**
	 * Does not notify the adapter, so the load tasks redraw the list themselves.
	 */
	final void refreshList()
	{
		listView.stopRefresh();
		listView.stopLoadMore();
		currentTimes = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// Only the list's refresh label shows this time; the cut-off line stays hidden.
		listView.setRefreshTime(currentTimes);
	}
	
	// The returned list is filled asynchronously by the response listener.
	final ArrayList<UserInfo> loadRecords(){

		// The response and error listeners set this back to 0 once the reply or the error is in.
		// Until then, refresh and load more skip loading.
		loadState = 1;
		RequestQueue mRequestQueue = CardApplication.getRequestQueue((this.getActivity()));
		int nMethod = Request.Method.POST;
		String url = CommonUtil.getUrl() + "citizenCards/getCardUsedInfo";

		Map<String, Object> map = new HashMap<String, Object>();

		Map<String, Object> head = new HashMap<String, Object>();

		head.put("appId", "YOUR_APP_ID");
		head.put("sign", "YOUR_SIGN");
		head.put("version", "1.0");
		head.put("timestamp", "20141013171958");

		Map<String, Object> message = new HashMap<String, Object>();

		message.put("cardId", UserPrefs.getCitizenCardId(this.getActivity()));
		message.put("type", "online");
		message.put("currentTimes", currentTimes);
		// Sent as a string, so page 2 becomes "2".
		message.put("pageStartIndex", pageIndex + "");
		
		map.put("head", new JSONObject(head));
		map.put("message", new JSONObject(message));
		JSONObject jsonObject = new JSONObject(map);

		Log.d("JSONDataUrl", "==========================" + url);
		
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(nMethod, url, jsonObject,new OnlineResponseListener(this),new OnlineErrorListener(this));
		// 12-second timeout and one retry; with multiplier 1.0, Volley doubles the timeout to 24
		// seconds for the retry.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		mRequestQueue.add(jsonObjectRequest);

		return newRecords;
	}
	
}
