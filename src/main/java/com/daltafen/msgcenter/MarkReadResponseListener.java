/*
 * Logs the mark-as-read reply under tag "hhhh" and does nothing else; the row was set to read
 * before the request was sent, whatever the reply says.
 */
package com.daltafen.msgcenter;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 更标记阅读状态成功
 */
class MarkReadResponseListener implements Response.Listener<JSONObject> {

	final MsgCenterAdapter activity;

	MarkReadResponseListener(MsgCenterAdapter msgCenterAdapter) {
		this.activity = msgCenterAdapter;
	}

	@Override
	public void onResponse(JSONObject response) {
		Log.d("hhhh", "------------------测试" + response.toString());
	}
}
