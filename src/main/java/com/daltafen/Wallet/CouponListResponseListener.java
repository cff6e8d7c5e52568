/*
 * Turns the coupon list response into the fragment's unused, used and expired lists of coupon maps
 * and refreshes the adapter. onResponse drops responses that arrive after the fragment has left
 * its activity. parseResponse then reads "message" and "head" and parses each as a JSON object. If
 * head's isSuccessful is "true", each of unUsedList, useList and expireList is read whether it is
 * an array or a single object, and every coupon becomes a map with the keys time, money,
 * coupon_id, img and urls. Otherwise head's errorMsg is shown as a toast. A JSON error is printed
 * and the remaining steps are skipped.
 */
package com.daltafen.Wallet;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应监听器
 *
 */
class CouponListResponseListener implements Response.Listener<JSONObject> {
	final CouponFragment couponFragment;

	CouponListResponseListener(CouponFragment fragment) {
		couponFragment = fragment;
	}

	/**
	 * New maps are appended to the fragment's lists; nothing here clears those lists first.
	 */
	void parseResponse(JSONObject response) {
		JSONObject head;
		JSONObject resultObject;
		JSONObject object;
		JSONArray array = null;
		JSONObject coupon;
		Map<String, String> map;
		try {
			// The response is parsed again from its string form into a separate object.
			JSONObject jsObj = new JSONObject(response.toString());
			Log.d("gmdh eingn d", "==========================" + response.toString());
			// getString throws if "message" is missing, which jumps to the catch; an empty message
			// skips all parsing without any notice.
			if (!TextUtils.isEmpty(jsObj.getString("message"))) {
				resultObject = new JSONObject(jsObj.getString("message"));
				head = new JSONObject(jsObj.getString("head"));
				// The value is compared as text, so a JSON boolean true and the string "true" both
				// pass.
				if (head.getString("isSuccessful").equals("true")) {
					// This block is skipped when the key is absent or holds JSON null.
					if (!resultObject.isNull("unUsedList")
							&& resultObject.get("unUsedList") != null) {
						// A list may arrive as an array or as one bare object, and both give the
						// same map shape; a value of any other type adds nothing but still
						// triggers the refresh.
						if (resultObject.get("unUsedList") instanceof JSONArray) {
							array = resultObject.getJSONArray("unUsedList");
							for (int i = 0; i < array.length(); i++) {
								object = array.getJSONObject(i);
								map = new HashMap<String, String>();
								// Each field is required: a missing key makes getString throw,
								// which abandons this list and every later one, while maps already
								// added stay in place.
								map.put("time",
										object.getString("couponLimitString"));
								Log.d("777777", "=========================="
										+ object.getString("couponLimitString"));
								map.put("money", object.getString("name"));
								map.put("coupon_id", object.getString("keyNo"));
								map.put("img", object.getString("image"));
								map.put("urls", object.getString("linkUrl"));
								couponFragment.notUsedCoupons.add(map);
							}
						} else if (resultObject.get("unUsedList") instanceof JSONObject) {
							coupon = resultObject.getJSONObject("unUsedList");
							map = new HashMap<String, String>();
							map.put("time", coupon.getString("couponLimitString"));
							map.put("money", coupon.getString("name"));
							map.put("coupon_id", coupon.getString("keyNo"));
							map.put("img", coupon.getString("image"));
							map.put("urls", coupon.getString("linkUrl"));
							couponFragment.notUsedCoupons.add(map);
						}
						// shownCoupons is pointed at the unused list itself, not at a copy, so the
						// adapter shows whatever notUsedCoupons holds at each refresh.
						couponFragment.shownCoupons = couponFragment.notUsedCoupons;
						couponFragment.couponAdapter.notifyDataSetChanged();
					}
					// Used coupons are collected but not made the shown list here; this refresh
					// only changes the screen if shownCoupons already points at usedCoupons.
					if (!resultObject.isNull("useList")
							&& resultObject.getString("useList") != null) {
						if (resultObject.get("useList") instanceof JSONArray) {
							array = resultObject.getJSONArray("useList");
							for (int i = 0; i < array.length(); i++) {
								object = array.getJSONObject(i);
								map = new HashMap<String, String>();
								map.put("time",
										object.getString("couponLimitString"));
								Log.d("777777", "=========================="
										+ object.getString("couponLimitString"));
								map.put("money", object.getString("name"));
								map.put("coupon_id", object.getString("keyNo"));
								map.put("img", object.getString("image"));
								map.put("urls", object.getString("linkUrl"));
								couponFragment.usedCoupons.add(map);
							}
						} else if (resultObject.get("useList") instanceof JSONObject) {
							coupon = resultObject.getJSONObject("useList");
							map = new HashMap<String, String>();
							map.put("time", coupon.getString("couponLimitString"));
							map.put("money", coupon.getString("name"));
							map.put("coupon_id", coupon.getString("keyNo"));
							map.put("img", coupon.getString("image"));
							map.put("urls", coupon.getString("linkUrl"));
							couponFragment.usedCoupons.add(map);
						}
						couponFragment.couponAdapter.notifyDataSetChanged();
					}
					// Same handling of both shapes as above, filling expiredCoupons.
					if (!resultObject.isNull("expireList")
							&& resultObject.getString("expireList") != null) {
						if (resultObject.get("expireList") instanceof JSONArray) {
							array = resultObject.getJSONArray("expireList");
							for (int i = 0; i < array.length(); i++) {
								object = array.getJSONObject(i);
								map = new HashMap<String, String>();
								map.put("time",
										object.getString("couponLimitString"));
								Log.d("777777", "=========================="
										+ object.getString("couponLimitString"));
								map.put("money", object.getString("name"));
								map.put("coupon_id", object.getString("keyNo"));
								map.put("img", object.getString("image"));
								map.put("urls", object.getString("linkUrl"));
								couponFragment.expiredCoupons.add(map);
							}
						} else if (resultObject.get("expireList") instanceof JSONObject) {
							coupon = resultObject.getJSONObject("expireList");
							map = new HashMap<String, String>();
							map.put("time", coupon.getString("couponLimitString"));
							map.put("money", coupon.getString("name"));
							map.put("coupon_id", coupon.getString("keyNo"));
							map.put("img", coupon.getString("image"));
							map.put("urls", coupon.getString("linkUrl"));
							couponFragment.expiredCoupons.add(map);
						}
						couponFragment.couponAdapter.notifyDataSetChanged();
					}
				} else {
					// An unsuccessful head shows its errorMsg; if that key is absent, getString
					// throws into the catch.
					Toast.makeText(
							couponFragment.getActivity()
									.getApplicationContext(),
							head.getString("errorMsg"), Toast.LENGTH_SHORT)
							.show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(JSONObject response) {
		// Parsing needs getActivity for its toasts, so responses that arrive after the fragment
		// has detached are dropped.
		if (couponFragment.getActivity() == null) {
			return;
		}
		parseResponse(response);
	}
}
