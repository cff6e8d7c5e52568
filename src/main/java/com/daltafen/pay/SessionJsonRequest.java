package com.daltafen.pay;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * 保存响应中的session cookie
 */
class SessionJsonRequest extends JsonObjectRequest {
	/**
	 * Stores the session cookie from the reply in FoundPasswordTwoActivity.sessionCookie.
	 */
	final FoundPasswordTwoActivity foundPasswordTwoActivity;

	SessionJsonRequest(FoundPasswordTwoActivity foundPasswordTwoActivity, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
		this.foundPasswordTwoActivity = foundPasswordTwoActivity;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> successObject = super.parseNetworkResponse(response);
		// Only the part before the first ';' of a Set-Cookie header is kept, e.g. "ID=abc; Path=/"
		// gives "ID=abc". A reply without one keeps the code stored before.
		String value = response.headers.get("Set-Cookie");
		if (value != null) {
			FoundPasswordTwoActivity.sessionCookie = value.split(";")[0];
		}
		Log.d("sessionid", "sessionid----------------" + FoundPasswordTwoActivity.sessionCookie);
		return successObject;
	}
}
