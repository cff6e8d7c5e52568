package com.daltafen.userloginandregister;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * Request whose reply opens the session. Its cookie goes into a static field so that later
 * ForgetCookieRequest instances can send it.
 */
class ForgetSessionRequest extends JsonObjectRequest {
	final ForgetThePasswordActivity activity;

	ForgetSessionRequest(final ForgetThePasswordActivity activity, final int method, final String url,
			final JSONObject jsonRequest, final Response.Listener listener,
			final Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
		this.activity = activity;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(final NetworkResponse response) {
		Response<JSONObject> json=super.parseNetworkResponse(response);
		// keep the session cookie (up to the first ';') for the following requests
		final String setCookie=response.headers.get("Set-Cookie");
		// For example, "JSESSIONID=ab; Path=/" is stored as "JSESSIONID=ab". A reply without one
		// keeps the cookie stored before.
		if (setCookie!=null) {
			ForgetThePasswordActivity.sessionCookie=setCookie.split(";")[0];
		}
		Log.d("sessionid", "sessionid----------------received");
		return json;
	}
}
