/*
 * Card-pickup booking fragment: it lists nearby service branches in a spinner and books pickup at
 * the chosen one for the logged-in user. onCreateView inflates the layout once and keeps it in
 * mView. init then binds branchNames to the spinner and starts getBranches, and initView wires the
 * title-bar buttons to the host's sliding menus. getBranches posts the current LocationService
 * coordinates and appends the returned branch names. The order button passes the selected name to
 * orderCard, which posts it with the stored user id and mobile.
 */
package com.daltafen.ordercard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.application.CardApplication;
import com.baidumap.LocationService;
import com.daltafen.util.CommonUtil;
import com.daltafen.util.UserPrefs;
import com.lxh.slidingmenu.lib.app.SlidingFragmentActivity;
import com.selratro.csc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约领卡：登录用户选一个办理网点，预约在该网点领卡
 */
public class OrderCardActivity extends Fragment {

	/**
	 * Inflated once and reused, so later onCreateView calls return the same view without running
	 * init or initView again.
	 */
	private View mView;
	private TextView myzone_name;
	private ImageButton titleBtn, msgBtn;
	private Spinner branchSpinner;
	private Button orderBtn;
	/**
	 * Built on branchNames itself, so appending to that list and calling notifyDataSetChanged
	 * updates the spinner, and a spinner position indexes the list directly.
	 */
	ArrayAdapter<String> branchAdapter;
	/** 网点名称，与下拉框的条目一一对应 */
	List<String> branchNames = new ArrayList<String>();

	/**
	 * Returns a new map on each call, holding the fixed head fields that both requests share.
	 */
	private Map<String, Object> head() {
		Map<String, Object> head = new HashMap<String, Object>();
		head.put("appId", "YOUR_APP_ID");
		head.put("sign", "YOUR_SIGN");
		head.put("version", "1.0");
		head.put("timestamp", "20141013171958");
		return head;
	}

	/**
	 * 按当前位置取附近的办理网点（第一页）
	 */
	private void getBranches() {
		RequestQueue queue = CardApplication.getRequestQueue(getActivity());
		String url = CommonUtil.getUrl() + "branches/arroundBranchs";
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> mParams = new HashMap<String, Object>();
		// Coordinates are sent as strings by concatenation; before any fix arrives both are "0.0".
		mParams.put("longitude", LocationService.getInstance().longitude + "");
		mParams.put("latitude", LocationService.getInstance().latitude + "");
		// Only the first page of branches is requested; no later page is fetched.
		mParams.put("pageCount", "1");
		params.put("head", new JSONObject(head()));
		params.put("message", new JSONObject(mParams));
		JSONObject postData = new JSONObject(params);
		Log.d("网址", "网址--------------------" + url);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, postData,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.d("--", "领卡网点-----------------" + response.toString());
						// The reply can arrive after the fragment is detached; getActivity() is
						// then null, and the reply is dropped before any toast or context use.
						if (getActivity() == null) {
							return;
						}
						try {
							JSONObject json = new JSONObject(response.toString());
							JSONObject head = new JSONObject(json.getString("head"));
							if (head.getString("isSuccessful").equals("true")) {
								JSONObject message = new JSONObject(json.getString("message"));
								// 多个网点为数组，一个网点为对象
								if (message.get("cardBranchList") instanceof JSONArray) {
									JSONArray branches = message.getJSONArray("cardBranchList");
									for (int i = 0; i < branches.length(); i++) {
										// The list is never cleared. In this class getBranches
										// runs only from init, which runs only when mView is first
										// inflated, so the list is filled once per fragment
										// instance.
										branchNames.add(branches.getJSONObject(i).getString("branchName"));
									}
								} else if (message.get("cardBranchList") instanceof JSONObject) {
									branchNames.add(message.getJSONObject("cardBranchList").getString("branchName"));
								}
								// Notified once after all names are appended, so the spinner
								// redraws a single time.
								branchAdapter.notifyDataSetChanged();
							} else {
								Toast.makeText(getActivity().getApplicationContext(),
										head.getString("errorMsg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (getActivity() == null) {
							return;
						}
						// An error with a message shows the no-content text. One with no message
						// and no network response shows the network text. Any other error shows
						// nothing.
						if (error.getMessage() != null) {
							Toast.makeText(getActivity().getApplicationContext(),
									"抱歉，无内容", Toast.LENGTH_SHORT).show();
						} else if (error.networkResponse == null) {
							Toast.makeText(getActivity().getApplicationContext(),
									"网络异常", Toast.LENGTH_SHORT).show();
						}
					}
				});
		// Sets a 12000 ms timeout with one retry; with a multiplier of 1.0, Volley raises the
		// timeout to 12000 + 12000 = 24000 ms for that retry.
		request.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		queue.add(request);
	}

	/**
	 * 为登录用户预约在所选网点领卡
	 */
	private void orderCard(String branchName) {
		RequestQueue queue = CardApplication.getRequestQueue(getActivity());
		String url = CommonUtil.getUrl() + "citizenCards/orderCitizenCard";
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> mParams = new HashMap<String, Object>();
		// The user id and mobile are read from UserPrefs at the time of the click, so they follow
		// whoever is logged in then.
		mParams.put("userId", UserPrefs.getUserId(getActivity().getApplicationContext()));
		mParams.put("mobile", UserPrefs.getMobile(getActivity().getApplicationContext()));
		mParams.put("branchName", branchName);
		params.put("head", new JSONObject(head()));
		params.put("message", new JSONObject(mParams));
		JSONObject postData = new JSONObject(params);
		Log.d("网址", "网址--------------------" + url);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, postData,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.d("--", "预约领卡-----------------" + response.toString());
						if (getActivity() == null) {
							return;
						}
						try {
							JSONObject json = new JSONObject(response.toString());
							JSONObject head = new JSONObject(json.getString("head"));
							// Success only shows a toast; the spinner and its selection stay as
							// they are.
							if (head.getString("isSuccessful").equals("true")) {
								Toast.makeText(getActivity().getApplicationContext(),
										"预约成功", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getActivity().getApplicationContext(),
										head.getString("errorMsg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (getActivity() == null) {
							return;
						}
						if (error.getMessage() != null) {
							Toast.makeText(getActivity().getApplicationContext(),
									"连接异常", Toast.LENGTH_SHORT).show();
						} else if (error.networkResponse == null) {
							Toast.makeText(getActivity().getApplicationContext(),
									"网络异常", Toast.LENGTH_SHORT).show();
						}
					}
				});
		request.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		queue.add(request);
	}

	/**
	 * Sets the title text and routes the two title-bar buttons to the host activity's left and
	 * right sliding menus.
	 */
	private void initView() {
		myzone_name = (TextView) mView.findViewById(R.id.myzone_name);
		myzone_name.setText("预约领卡");
		titleBtn = (ImageButton) mView.findViewById(R.id.myzone_option);
		titleBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showLeftMenu(v);
			}
		});
		msgBtn = (ImageButton) mView.findViewById(R.id.myzone_msg);
		msgBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showRightMenu(v);
			}
		});
	}

	protected void init() {
		branchSpinner = (Spinner) mView.findViewById(R.id.content_order_branch);
		branchAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, branchNames);
		branchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		branchSpinner.setAdapter(branchAdapter);
		orderBtn = (Button) mView.findViewById(R.id.content_order_btn);
		orderBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The spinner reports INVALID_POSITION while it has no items, for example before
				// the branch reply arrives or when it brought no names; the user is then asked to
				// choose a branch.
				int position = branchSpinner.getSelectedItemPosition();
				if (position == AdapterView.INVALID_POSITION) {
					Toast.makeText(getActivity().getApplicationContext(),
							"请选择领卡网点", Toast.LENGTH_SHORT).show();
				} else {
					orderCard(branchNames.get(position));
				}
			}
		});
		// The request starts only after the adapter is attached, so names from the reply show up
		// in the spinner; until then the list is empty.
		getBranches();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.content_ordercard, container, false);
			init();
			initView();
		}
		return mView;
	}

	/**
	 * The host activity must be a SlidingFragmentActivity, or the cast throws ClassCastException;
	 * the same holds for showRightMenu.
	 */
	public void showLeftMenu(View v) {
		((SlidingFragmentActivity) getActivity()).getSlidingMenu().showMenu();
	}

	public void showRightMenu(View v) {
		((SlidingFragmentActivity) getActivity()).getSlidingMenu().showSecondaryMenu();
	}
}
