package com.daltafen.userInfo;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltafen.bill.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a getCardUsedInfo response into rows appended to the fragment's shared list.
 */
class OnlineResponseListener implements Response.Listener{

	final OnlineFragment fragment;
	OnlineResponseListener(OnlineFragment onlineFragment)
	{
		fragment = onlineFragment;
	}

	@Override
	public void onResponse(Object response) {
		parseResponse((JSONObject) response);
	}

	public void parseResponse(JSONObject arg0) {

		try {
			JSONObject jsonObject = new JSONObject(arg0.toString());
			Log.d("gg", "==========================" + arg0.toString());

			jsonObject = new JSONObject(jsonObject.getString("head"));

			// getString coerces the value, so both a JSON true and the string "true" pass.
			if (jsonObject.getString("isSuccessful").equals("true")) {
				// 页已返回（末页之后为空列表），可以再次刷新或加载
				fragment.loadState = 0;

				// Parsed again from arg0 because jsonObject now holds the head.
				jsonObject = new JSONObject(
						new JSONObject(arg0.toString())
						.getString("message"));

				// the record list may come as a single object or as an array
				if (jsonObject.get("cardTradeRecordList") instanceof JSONObject) {

					jsonObject = jsonObject
							.getJSONObject("cardTradeRecordList");

					UserInfo user = new UserInfo();

					user.setDate(jsonObject.getString("tradeTime"));
					user.setReason(jsonObject.getString("tradeType"));
					user.setMoney(jsonObject.getString("tradeMoney"));

					fragment.newRecords.add(user);
					fragment.adapter.notifyDataSetChanged();
					fragment.loadState = 0;

				} else if (jsonObject.get("cardTradeRecordList") instanceof JSONArray) {

					JSONArray jay = jsonObject
							.getJSONArray("cardTradeRecordList");

					// An empty array adds nothing.
					for (int i = 0; i < jay.length(); i++) {
						jsonObject = jay.getJSONObject(i);

						UserInfo user = new UserInfo();

						// A missing tradeTime, tradeType or tradeMoney throws and ends parsing.
						// Rows added before that stay in the list.
						user.setDate(jsonObject.getString("tradeTime"));
						user.setReason(jsonObject.getString("tradeType"));
						user.setMoney(jsonObject.getString("tradeMoney"));

						fragment.newRecords.add(user);
						fragment.adapter.notifyDataSetChanged();
						fragment.loadState = 0;

					}
				}

			} else {
				// Read from the head. Nothing is added, and the list can load again.
				fragment.loadState = 0;
				String errormsg = jsonObject.getString("errorMsg");
				// Shown only while the fragment is attached; getActivity returns null once the
				// user has left it.
				if (fragment.getActivity() != null) {
					Toast.makeText(this.fragment.getActivity().getApplicationContext(), errormsg,
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			// A missing head, message or record list ends up here: the user is told while the
			// fragment is attached, and the list can load again.
			fragment.loadState = 0;
			e.printStackTrace();
			if (fragment.getActivity() != null) {
				Toast.makeText(fragment.getActivity().getApplicationContext(), "网络异常",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
