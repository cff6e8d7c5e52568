/*
 * A JsonObjectRequest that sends FoundPasswordTwoActivity.sessionCookie as a cookie header.
 * SessionJsonRequest fills that static field from a reply's Set-Cookie header.
 */
package com.daltafen.pay;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>带cookie的请求</p>
 */
class FoundPasswordCookieRequest extends JsonObjectRequest {
	final FoundPasswordTwoActivity foundPasswordTwoActivity;

	FoundPasswordCookieRequest(FoundPasswordTwoActivity foundPasswordTwoActivity, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
		this.foundPasswordTwoActivity = foundPasswordTwoActivity;
	}

	/**
	 * <p>设置请求头中的cookie</p>
	 */
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers;
		// With no cookie, the inherited headers are used. With a cookie, a new map holding only
		// that header replaces them, so nothing from super.getHeaders() is merged in.
		if (FoundPasswordTwoActivity.sessionCookie != null && FoundPasswordTwoActivity.sessionCookie.length() > 0) {
			headers = new HashMap<String, String>();
			headers.put("cookie", FoundPasswordTwoActivity.sessionCookie);
			Log.d("调试", "headers----------------" + headers);
		} else
			headers = super.getHeaders();
		return headers;
	}
}
