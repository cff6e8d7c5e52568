package com.daltafen.msgcenter;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 获取消息详情错误
 */
class DetailErrorListener implements Response.ErrorListener {
	final MsgDetails activity;
	DetailErrorListener(MsgDetails msgDetails) {
		this.activity = msgDetails;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Only logged; the detail texts stay as they are.
		Log.d("Error", "消息详情----------------------" + error.toString());
	}
}
