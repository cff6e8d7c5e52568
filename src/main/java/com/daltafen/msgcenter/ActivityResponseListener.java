/*
 * Parses the activity-list reply, appends its entries to the fragment's activityList and notifies
 * the fragment's adapter so the new rows appear. When the head's isSuccessful is anything but the
 * string "true", the head's errorMsg is toasted instead. Each entry becomes a map with keys img2,
 * linkUrl and title; FunListAdapter reads img2 from it.
 */
package com.daltafen.msgcenter;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ActivityResponseListener implements Response.Listener<JSONObject> {
	final HavefunFragment fragment;
	ActivityResponseListener(HavefunFragment havefunFragment) {
		this.fragment = havefunFragment;
	}

	@Override
	public void onResponse(JSONObject response) {
		Log.d("Msg", "活动----------------------" + response.toString());
		try {
			// The reply is reparsed from its text, and head and message are read as strings and
			// parsed again, so each must be a JSON object or the text of one.
			JSONObject root = new JSONObject(response.toString());
			JSONObject head = new JSONObject(
					root.getString("head"));
			if (!head.getString("isSuccessful").equals("true")) {
				// Shown only while the fragment is attached; getActivity returns null once the user
				// has left it.
				if (fragment.getActivity() != null) {
					Toast.makeText(fragment.getActivity().getApplicationContext(),
							head.getString("errorMsg"),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				JSONObject message = new JSONObject(
						root.getString("message"));

				// newActivityList may be an array or a single object; any other value adds
				// nothing, and a missing key throws and is caught below.
				if (message.get("newActivityList") instanceof JSONArray) {
					JSONArray activityArray = message
							.getJSONArray("newActivityList");
					for (int i = 0; i < activityArray.length(); i++) {
						Map<String, String> map = new HashMap<String, String>();
						JSONObject tmpObject = activityArray.getJSONObject(i);
						// getString throws when an entry lacks one of the three keys, which ends
						// the loop; entries added before it stay in the list.
						map.put("img2", tmpObject.getString("img2"));
						map.put("linkUrl", tmpObject.getString("linkUrl"));
						map.put("title", tmpObject.getString("title"));
						fragment.activityList.add(map);
						fragment.adapter.notifyDataSetChanged();
					}
				} else if (message.get("newActivityList") instanceof JSONObject) {
					JSONObject tmpObject = message.getJSONObject("newActivityList");
					Map<String, String> map = new HashMap<String, String>();
					map.put("img2", tmpObject.getString("img2"));
					map.put("linkUrl", tmpObject.getString("linkUrl"));
					map.put("title", tmpObject.getString("title"));
					fragment.activityList.add(map);
					fragment.adapter.notifyDataSetChanged();

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
