/*
 * Handles the message-detail reply for MsgDetails. When head.isSuccessful reads "true", the title,
 * time and content of message fill the activity's detail views; otherwise head.errorMsg is shown
 * as a short toast. A missing key or malformed part ends in a printed stack trace.
 */
package com.daltafen.msgcenter;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取消息详情返回
 */
class DetailResponseListener implements Response.Listener<JSONObject> {
	final MsgDetails activity;
	DetailResponseListener(MsgDetails msgDetails) {
		this.activity = msgDetails;
	}

	@Override
	public void onResponse(JSONObject response) {
		Log.d("response", "消息详情------------------" + response.toString());
		try {
			// head and message may each be objects or JSON strings, because getString returns the
			// text either way.
			JSONObject root = new JSONObject(response.toString());
			JSONObject head = new JSONObject(
					root.getString("head"));
			if (!head.getString("isSuccessful").equals("true")) {
				Toast.makeText(activity.getApplicationContext(),
						head.getString("errorMsg"),
						Toast.LENGTH_SHORT).show();
			} else {
				JSONObject message = new JSONObject(
						root.getString("message"));
				// The views are set one by one, so a missing time or content still leaves the
				// title (and time) already updated.
				activity.detailTitle.setText(message.getString("title"));
				activity.detailTime.setText(message.getString("time"));
				activity.detailContent.setText(message.getString("content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
