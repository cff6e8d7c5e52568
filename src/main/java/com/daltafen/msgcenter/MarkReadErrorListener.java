/*
 * Reacts to a failed mark-as-read request only by printing a line to standard output; the row was
 * already marked read locally, so local and server state can differ.
 */
package com.daltafen.msgcenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 标记阅读状态错误
 */
class MarkReadErrorListener implements Response.ErrorListener {
	final MsgCenterAdapter activity;
	MarkReadErrorListener(MsgCenterAdapter msgCenterAdapter) {
		this.activity = msgCenterAdapter;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		System.out.println("sorry,Error+++++++++++++++++++++++++++++++++++++++++");
	}
}
