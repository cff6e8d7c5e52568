/*
 * Shows the latest activities as an image list under a title bar whose two buttons open the
 * sliding menu's primary and secondary sides. On the first onCreateView it inflates the layout,
 * sends a POST for the activity list and binds a FunListAdapter to activityList.
 * ActivityResponseListener later fills that same list and notifies adapter, so both fields are
 * state shared with it. Setup also logs the device id, its MD5, the version name and the
 * channel_id meta-data.
 */
package com.daltafen.msgcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.application.CardApplication;
import com.daltafen.util.CommonUtil;
import com.daltafen.util.UserPrefs;
import com.lxh.slidingmenu.lib.app.SlidingFragmentActivity;
import com.selratro.csc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HavefunFragment extends Fragment {
	private View rootView;
	private ImageButton optionButton, msgButton;
	private TextView titleView;
	private ListView listView;
	/**
	 * Filled by ActivityResponseListener and read by the adapter through this one reference;
	 * assigning a new list here would leave the adapter showing the old one.
	 */
	public List<Map<String, String>> activityList = new ArrayList<Map<String, String>>();
	/**
	 * Set in initListView and notified by ActivityResponseListener after each added entry.
	 */
	FunListAdapter adapter;

	private void initTitleBar(){
		titleView = (TextView) rootView.findViewById(R.id.myzone_name);
		titleView.setText("最新活动");
		optionButton = (ImageButton) rootView.findViewById(R.id.myzone_option);
		optionButton.setOnClickListener(new OptionClickListener(this));
		msgButton = (ImageButton) rootView.findViewById(R.id.myzone_msg);
		msgButton.setOnClickListener(new MsgClickListener(this));
	}
	
	private void initListView(){
		listView = (ListView) rootView.findViewById(R.id.fun_list);
		// The request is queued before the adapter exists; the response listener reads the adapter
		// field, which the next line assigns, so it must be set before a reply is delivered.
		loadActivities();
		adapter = new FunListAdapter(getActivity(), activityList);
		listView.setAdapter(adapter);
	}
	
	/**
	 * 获取用户活动
	 */
	public void loadActivities() {
		// Every call uses the app's one request queue.
		RequestQueue queue = CardApplication.getRequestQueue(getActivity());
		// The body has the form {"head": {...}, "message": {...}}; message carries the stored user
		// id, mobile and citizen card number plus fixed columnId and encryptfashion values.
		String JSONDataUrl = CommonUtil.getUrl() + "activity/findAllNewActivity";
		Map<String, Object> tmpData = new HashMap<String, Object>();
		Map<String, String> tmpHead = new HashMap<String, String>();

		tmpHead.put("appId", "YOUR_APP_ID");
		tmpHead.put("sign", "YOUR_SIGN");
		tmpHead.put("version", "1.0");
		tmpHead.put("timestamp", "20141013171958");

		Map<String, String> tmpMessage = new HashMap<String, String>();
		tmpMessage.put("userId", UserPrefs.getUserId(getActivity().getApplicationContext()));
		tmpMessage.put("mobile", UserPrefs.getMobile(getActivity().getApplicationContext()));
		tmpMessage.put("columnId", "80");
		tmpMessage.put("encryptfashion", "0");
		tmpMessage.put("citizenCardNum",UserPrefs.getCitizenCardId(getActivity().getApplicationContext()));
		tmpData.put("head", new JSONObject(tmpHead));
		tmpData.put("message", new JSONObject(tmpMessage));
		JSONObject jsonObject = new JSONObject(tmpData);
		
		 Log.d("Msg", "活动----------------------" + JSONDataUrl);

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
						JSONDataUrl, jsonObject,
						new ActivityResponseListener(this),
						new ActivityErrorListener(this));

		// A 12000 ms first timeout and one retry; with a backoff multiplier of 1.0 the retry waits
		// 12000 + 12000 × 1.0 = 24000 ms.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		queue.add(jsonObjectRequest);
	}
	
	
	/**
	 * Both menu methods require the host activity to be a SlidingFragmentActivity; otherwise the
	 * cast throws.
	 */
	public void openMenu(View v) {
		SlidingFragmentActivity sfa = (SlidingFragmentActivity) getActivity();
		sfa.getSlidingMenu().showMenu();
	}

	/**
	 * Shows the sliding menu's secondary side; MsgClickListener calls it from the title bar's
	 * message button.
	 */
	public void closeMenu(View v) {
		SlidingFragmentActivity sfa = (SlidingFragmentActivity) getActivity();
		sfa.getSlidingMenu().showSecondaryMenu();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept, so later calls return it as is and the list setup, request
		// and logging run once per fragment instance.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_havefun, container, false);
			initListView();
			initTitleBar();
			
			String mIMEI = CommonUtil.getDeviceId(getActivity()
					.getApplicationContext());
			Log.d("IMEI", "IMEI------------------" + mIMEI);

			// A missing MD5 provider or device id (null) is only printed, and setup continues.
			try {
				Log.d("MD5", "MD5--------------" + CommonUtil.digestMd5(mIMEI));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			String version = CommonUtil.getVersionName(getActivity()
					.getApplicationContext());
			Log.d("Version", "Version--------------" + version);

			String data = CommonUtil.getMetaData(getActivity()
					.getApplicationContext(), "channel_id");
			Log.d("data", "data----------------" + data);
		}
		return rootView;
	}

}
