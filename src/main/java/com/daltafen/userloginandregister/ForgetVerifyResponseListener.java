package com.daltafen.userloginandregister;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the code-verification reply.
 */
class ForgetVerifyResponseListener implements Response.Listener{
	final ForgetThePasswordActivity activity;

	ForgetVerifyResponseListener(final ForgetThePasswordActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleVerifyResponse(final JSONObject response) {
		Log.d("response", "验证码----------------" + response.toString());
		final JSONObject js;
		try {
			js = new JSONObject(response.toString());
			final JSONObject head=new JSONObject(js.getString("head"));
			Log.d("ab", "ab------------"+head.getString("errorCode"));
			if(head.getString("isSuccessful").equals("true")){
				Toast.makeText(activity.getApplicationContext(), "验证成功", Toast.LENGTH_SHORT).show();
				// codeVerified is static and set only here. ForgetSubmitListener refuses a new
				// password until it is true. A failed or unparsable reply leaves it as it was.
				ForgetThePasswordActivity.codeVerified=true;
			}else {
				Toast.makeText(activity.getApplicationContext(), head.getString("errorMsg"), Toast.LENGTH_SHORT).show();
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onResponse(final Object response) {
		handleVerifyResponse((JSONObject)response);
		
	}

}
