/*
 * Handles the change-password reply for PayChangePasswordActivity. Success shows a toast and
 * closes the screen. A client key error starts re-registration with the activity's handler. Other
 * errors show the server's message.
 */
package com.daltafen.pay;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.daltafen.util.RegistrationRequest;

import org.json.JSONException;
import org.json.JSONObject;

class PayChangePasswordResponseListener implements
		Listener<JSONObject> {

	final PayChangePasswordActivity activity;

	PayChangePasswordResponseListener(PayChangePasswordActivity activity) {
		this.activity = activity;
	}

	public void parseChangePasswordResponse(JSONObject response) {
		Log.d("Msg", "修改密码接口----------------------" + response.toString());
		try {
			JSONObject responsejson = new JSONObject(response.toString());
			JSONObject head_json = new JSONObject(responsejson.getString("head"));
			String isSuccessful = head_json.getString("isSuccessful");
			if (isSuccessful.equals("true")) {
				Toast.makeText(activity.getApplicationContext(), "设置成功请牢记您的支付密码",
						Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				// Only this exact errorCode triggers registration instead of an error toast.
				if (head_json.getString("errorCode").equals(
						"message.client.key.error")) {
					// The activity's handler receives the registration result; message 0 there
					// resubmits the change.
					RegistrationRequest.register(activity.getApplicationContext(),
							activity.handler);

				} else {
					Toast.makeText(activity.getApplicationContext(),
							head_json.getString("errorMsg"), Toast.LENGTH_SHORT)
							.show();
				}
			}
		} catch (JSONException e) {
			// Missing keys in the reply end here with no toast, and the screen stays open.
			e.printStackTrace();
		}

	}

	@Override
	public void onResponse(JSONObject arg0) {
		parseChangePasswordResponse(arg0);
	}
}
