/*
 * Reacts to a failed message-list request only by printing to standard output; messages stays as
 * it was, so no new rows appear and the user sees no message.
 */
package com.daltafen.msgcenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 获取消息错误
 */
class MessageListErrorListener implements Response.ErrorListener {
	final MsgCenterAdapter activity;
	MessageListErrorListener(MsgCenterAdapter msgCenterAdapter) {
		this.activity = msgCenterAdapter;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		System.out.println("sorry,Error+++++++++++++++++++++++++++++++++++++++++");
	}
}
