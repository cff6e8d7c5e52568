/*
 * Turns a failed request into a toast: the connection text when the error has a message, and the
 * network text when it has neither a message nor a network response.
 */
package com.daltafen.pay;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * <p>响应错误监听器</p>
 */
class RequestErrorListener implements Response.ErrorListener {
	final FoundPasswordTwoActivity foundPasswordTwoActivity;

	RequestErrorListener(FoundPasswordTwoActivity foundPasswordTwoActivity) {
		this.foundPasswordTwoActivity = foundPasswordTwoActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d("VolleyError", "VolleyError----------------" + error.toString());
		// The message is checked first, so it decides the toast. An error with a network response
		// but no message is only logged.
		if (error.getMessage() != null)
			Toast.makeText(foundPasswordTwoActivity.getApplicationContext(), "连接异常", Toast.LENGTH_SHORT).show();
		else if (error.networkResponse == null) {
			Toast.makeText(foundPasswordTwoActivity.getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}
}
