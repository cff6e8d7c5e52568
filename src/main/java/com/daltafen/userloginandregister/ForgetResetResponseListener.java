/*
 * Handles the reply to the new-password submit. onResponse casts it to JSONObject.
 * handleResetResponse reparses it and reads the nested "head" object. An isSuccessful of "true"
 * shows a success toast and closes the screen; any other value shows head's errorMsg.
 */
package com.daltafen.userloginandregister;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetResetResponseListener implements Response.Listener{
	final ForgetThePasswordActivity activity;

	ForgetResetResponseListener(final ForgetThePasswordActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleResetResponse(final JSONObject response) {
		Log.d("Msg", "修改密码----------------------" + response.toString());
		JSONObject js;
		try {
			js = new JSONObject(response.toString());
		
		// head arrives as a string value, read with getString and parsed again into its own
		// object.
		final JSONObject head=new JSONObject(js.getString("head"));
		// If head has no errorCode, getString throws here and the catch skips both result toasts.
		Log.d("ab", "ab------------"+head.getString("errorCode"));
		if(head.getString("isSuccessful").equals("true")){
			Toast.makeText(activity.getApplicationContext(), "密码找回成功,请牢记您的密码", Toast.LENGTH_SHORT).show();
			activity.finish();
		}else {
			Toast.makeText(activity.getApplicationContext(), head.getString("errorMsg"), Toast.LENGTH_SHORT).show();
		}
			
		} catch (final JSONException e) {
			e.printStackTrace();
		}

	}

	
	@Override
	public void onResponse(final Object response) {
		handleResetResponse((JSONObject) response);
	}
}
