/*
 * Handles the reply to contract signing. On success it toasts the server text, sends message 13 to
 * changeHandler and finishes the activity. On failure it toasts errorMsg and the screen stays
 * open.
 */
package com.daltafen.pay;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监听器
 */
class SignResultResponseListener implements Response.Listener {
	final SignContractTwo signContractTwo;

	SignResultResponseListener(SignContractTwo signContractTwo) {
		this.signContractTwo = signContractTwo;
	}

	/**
	 * 签约结果返回
	 * @param response
	 */
	public void handleSignResult(JSONObject response) {
		Log.d("Msg", "银行卡签约----------------------" + response.toString());
		try {
			JSONObject statusSuccessObject = new JSONObject(response.toString());
			JSONObject headObject = new JSONObject(statusSuccessObject.getString("head"));
			if (headObject.getString("isSuccessful").equals("true")) {
				// The success toast also takes its text from errorMsg.
				Toast.makeText(signContractTwo.getApplicationContext(), headObject.getString("errorMsg"),
						Toast.LENGTH_SHORT).show();
				// sendEmptyMessage only queues message 13. Its handling runs later on the
				// handler's looper, after finish has been requested here.
				signContractTwo.changeHandler.sendEmptyMessage(13);
				signContractTwo.finish();

			} else {
				Toast.makeText(signContractTwo.getApplicationContext(), headObject.getString("errorMsg"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResponse(Object response) {
		handleSignResult((JSONObject) response);
	}
}
