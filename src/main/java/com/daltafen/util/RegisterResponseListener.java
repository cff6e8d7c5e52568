/*
 * Handles the registration reply. When its head reports success, it stores the message's encrypt
 * value as the hardware number and tells the given handler with a message whose what is 0.
 */
package com.daltafen.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseListener implements Response.Listener<JSONObject> {

	private final Context context;
	private final Handler handler;

	RegisterResponseListener(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void handleResponse(JSONObject response) {
		Log.d("Msg", "APP注册----------------------");
		try {
			// getString also returns nested objects as JSON text, so head and message parse
			// whether they arrive as objects or as strings; a missing key throws JSONException,
			// which is printed, and nothing is sent to the handler.
			JSONObject json = new JSONObject(response.toString());
			JSONObject msgJson = new JSONObject(json.getString("message"));
			JSONObject headJson = new JSONObject(json.getString("head"));
			String isSuccessful = headJson.getString("isSuccessful");
			// Any other isSuccessful value leaves the prefs untouched and sends no message.
			if (isSuccessful.equals("true")) {
				UserPrefs.setHardwareNum(context, msgJson.getString("encrypt"));
				Log.d("key1", "ReSet-------------");
				Message message = new Message();
				message.what = 0;
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);
	}

}
