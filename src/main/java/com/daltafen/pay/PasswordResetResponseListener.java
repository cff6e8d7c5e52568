/*
 * Handles the password-reset reply. On success it toasts the server text and finishes the screen.
 * On errorCode "message.client.key.error" it re-runs RegistrationRequest.register with the
 * activity's handler. Any other failure toasts errorMsg.
 */
package com.daltafen.pay;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltafen.util.RegistrationRequest;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordResetResponseListener implements Response.Listener {
	final FoundPasswordOneActivity foundPasswordOneActivity;

	PasswordResetResponseListener(FoundPasswordOneActivity foundPasswordOneActivity) {
		this.foundPasswordOneActivity = foundPasswordOneActivity;
	}

	/*
	 * 处理修改密码
	 */
	public void handleResetResponse(JSONObject response) {
		Log.d("Msg", "找回密码----------------------" + response.toString());
		try {
			JSONObject statusSuccessObject = new JSONObject(response.toString());
			JSONObject headObject = new JSONObject(statusSuccessObject.getString("head"));
			if (headObject.getString("isSuccessful").equals("true")) {
				// The toast shown on success also takes its text from errorMsg.
				Toast.makeText(foundPasswordOneActivity.getApplicationContext(), headObject.getString("errorMsg"),
						Toast.LENGTH_SHORT).show();
				foundPasswordOneActivity.finish();
			} else if (headObject.getString("errorCode").equals("message.client.key.error")) {
				// Only registration runs here. The reset itself is not resent from this listener.
				RegistrationRequest.register(foundPasswordOneActivity.getApplicationContext(), foundPasswordOneActivity.handler);
			} else
				Toast.makeText(foundPasswordOneActivity.getApplicationContext(), headObject.getString("errorMsg"),
						Toast.LENGTH_SHORT).show();

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResponse(Object response) {
		handleResetResponse((JSONObject) response);
	}
}
