/*
 * Turns the message-list reply into maps appended to the activity's messages list, notifying
 * adapter after each one. When the head's isSuccessful is anything but "true", the head's errorMsg
 * is toasted instead.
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

/**
 * 获取消息返回
 */
class MessageListResponseListener implements Response.Listener<JSONObject> {
	final MsgCenterAdapter activity;
	MessageListResponseListener(MsgCenterAdapter msgCenterAdapter) {
		this.activity = msgCenterAdapter;
	}

	@Override
	public void onResponse(JSONObject response) {
		Log.d("response", "------------------测试" + response.toString());
		try {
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
				// messageList must be an array or the text of one; a single object or a missing
				// key throws and is caught below, adding nothing.
				JSONArray messageArray = new JSONArray(
						message.getString("messageList"));
				for (int i = 0; i < messageArray.length(); i++) {
					JSONObject tmpObject = messageArray.getJSONObject(i);
					Map<String, String> tmpMaps = new HashMap<String, String>();
					// The server's readMarker goes under "$", the key MessageListAdapter and
					// MessageClickListener use as the read flag; any missing field ends the loop,
					// and entries added before it stay.
					tmpMaps.put("$", tmpObject.getString("readMarker"));
					tmpMaps.put("id", tmpObject.getString("id"));
					tmpMaps.put("title", tmpObject.getString("title"));
					tmpMaps.put("columnId", tmpObject.getString("columnId"));
					tmpMaps.put("linkUrl", tmpObject.getString("linkUrl"));
					activity.messages.add(tmpMaps);
					activity.adapter.notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
