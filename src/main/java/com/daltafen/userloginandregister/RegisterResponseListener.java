/*
 * onResponse casts the Volley reply to JSONObject and hands it to handleRegisterResponse. That
 * method reparses it and reads the nested "head" and "message" objects. A JSONException is printed
 * and leaves the screen open.
 */
package com.daltafen.userloginandregister;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltafen.util.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the register reply. On success it stores the returned userId and the registered mobile
 * and closes the register screen. Otherwise it shows the server's errorMsg.
 */
class RegisterResponseListener implements Response.Listener{
	final RegisterUserActivity activity;

	RegisterResponseListener(final RegisterUserActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleRegisterResponse(final JSONObject response) {
		Log.d("Msg", "注册----------------------" + response.toString());
			JSONObject js;
			try {
				js = new JSONObject(response.toString());
			
			final JSONObject head=new JSONObject(js.getString("head"));
			if(head.getString("isSuccessful").equals("true")){
				final JSONObject message=new JSONObject(js.getString("message"));
				// If message has no userId, getString throws here before anything is saved or the
				// screen closes.
				UserPrefs.setUserId(activity.getApplicationContext(), message.getString("userId"));
				// The mobile saved is the phone field's text when the reply arrives, not a value
				// from the server.
				UserPrefs.setMobile(activity.getApplicationContext(), activity.phoneInput.getText().toString());
				Toast.makeText(activity.getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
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
		handleRegisterResponse((JSONObject)response);
		
	}
}
