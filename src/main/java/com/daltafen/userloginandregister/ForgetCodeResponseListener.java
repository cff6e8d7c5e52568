package com.daltafen.userloginandregister;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Reply to the forget-password code request. It is only logged, so codeVerified and the screen stay
 * unchanged.
 */
class ForgetCodeResponseListener implements Response.Listener{
	final ForgetThePasswordActivity activity;

	ForgetCodeResponseListener(final ForgetThePasswordActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleForgetCodeResponse(final JSONObject response) {
		Log.d("response", "获取验证吗----------------" + response.toString());
	}

	@Override
	public void onResponse(final Object response) {
		handleForgetCodeResponse((JSONObject) response);
		
	}

	
}
