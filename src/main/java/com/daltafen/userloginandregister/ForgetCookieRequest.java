/*
 * JSON request for the forget-password flow that sends the static
 * ForgetThePasswordActivity.sessionCookie. ForgetSessionRequest fills it from a Set-Cookie reply,
 * so this request carries that earlier session only after such a reply.
 */
package com.daltafen.userloginandregister;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ForgetCookieRequest extends JsonObjectRequest {
	final ForgetThePasswordActivity activity;

	ForgetCookieRequest(final ForgetThePasswordActivity activity, final int method, final String url,
			final JSONObject jsonRequest, final Response.Listener listener,
			final Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
		this.activity = activity;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers;
		// A non-empty cookie gives a new map holding only the cookie header, in place of the base
		// headers. A null or empty cookie sends the base class's headers unchanged.
		if (ForgetThePasswordActivity.sessionCookie != null&&ForgetThePasswordActivity.sessionCookie.length()>0) {
			headers = new HashMap<String, String>();
			headers.put("cookie", ForgetThePasswordActivity.sessionCookie);
			// Only the header names are logged, not the cookie value.
			Log.d("调试", "headers----------------" + headers.keySet());
		} else {
			headers = super.getHeaders();
		}
		return headers;
	}
}
