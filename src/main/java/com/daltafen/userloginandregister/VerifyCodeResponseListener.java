/*
 * Logs the reply to the register screen's code request. Nothing in the reply is read further and
 * no activity state changes.
 */
package com.daltafen.userloginandregister;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class VerifyCodeResponseListener implements Response.Listener{
	final RegisterUserActivity activity;

	VerifyCodeResponseListener(final RegisterUserActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleVerifyCodeResponse(final JSONObject response) {
		Log.d("response", "获取验证吗----------------" + response.toString());
	}


	@Override
	public void onResponse(final Object response) {
		handleVerifyCodeResponse((JSONObject)response);
	}

}
