/*
 * Handles the reply to the online account activation sent by OpenCardPassword. Success shows a
 * reminder toast, notifies the wallet and change handlers, then closes the screen. A client key
 * error starts a fresh registration. Any other error shows the server's message.
 */
package com.daltafen.pay;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.daltafen.util.RegistrationRequest;

import org.json.JSONException;
import org.json.JSONObject;

class OpenCardPasswordActivateListener implements Listener<JSONObject> {

	final OpenCardPassword activity;

	OpenCardPasswordActivateListener(OpenCardPassword openCardPassword) {
		this.activity = openCardPassword;
	}

	public void parseActivateResponse(JSONObject response) {
		Log.d("Msg", "联机账户激活----------------------" + response.toString());
		try {
			JSONObject responsejson = new JSONObject(response.toString());
			JSONObject head_json = new JSONObject(responsejson.getString("head"));
			String isSuccessful = head_json.getString("isSuccessful");
			if (isSuccessful.equals("true")) {
				Toast.makeText(activity.getApplicationContext(), "设置成功请牢记您的支付密码",
						Toast.LENGTH_SHORT).show();
				// wallet is null until the wallet page has been shown; code 13 loads it anyway.
				if (activity.wallet != null)
					activity.wallet.sendEmptyMessage(16);
				// Code 13 goes to changeHandler on every success, whether or not the wallet was
				// notified.
				activity.changeHandler.sendEmptyMessage(13);
				activity.finish();
			} else {
				// Only the exact errorCode "message.client.key.error" triggers re-registration,
				// and that path shows no toast.
				if (head_json.getString("errorCode").equals(
						"message.client.key.error")) {
					// The activity's handler is passed along for the registration to post its
					// result to.
					RegistrationRequest.register(activity.getApplicationContext(), activity.handler);

				} else {
					Toast.makeText(activity.getApplicationContext(),
							head_json.getString("errorMsg"), Toast.LENGTH_SHORT)
							.show();
				}
			}
		} catch (JSONException e) {
			// A missing "head", "isSuccessful", "errorCode" or "errorMsg" key ends here without
			// feedback.
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(JSONObject arg0) {
		parseActivateResponse(arg0);
	}

}
