/*
 * Handles the reply to the signing-SMS request. On success it stores the returned tradeNo in the
 * static SignContractTwo.tradeNo and opens the code dialog; otherwise it toasts errorMsg.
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
class SmsSignResponseListener implements Response.Listener {
	final SignContractTwo signContractTwo;

	SmsSignResponseListener(SignContractTwo signContractTwo) {
		this.signContractTwo = signContractTwo;
	}

	/**
	 * 签约，获取短信验证码处理
	 * @param response
	 */
	public void handleSignResponse(JSONObject response) {
		Log.d("短信", "银行卡签约----------------------" + response.toString());
		try {
			JSONObject statusSuccessObject = new JSONObject(response.toString());
			JSONObject headObject = new JSONObject(statusSuccessObject.getString("head"));
			// get() returns the raw value, so equals("true") holds only when isSuccessful is the
			// string "true". A JSON boolean true does not match and leads to the error toast.
			if (headObject.get("isSuccessful").equals("true")) {
				JSONObject objectMsg = new JSONObject(statusSuccessObject.getString("message"));
				// tradeNo is read before showCodeDialog runs. A message without tradeNo throws,
				// and the dialog does not open.
				SignContractTwo.tradeNo = objectMsg.getString("tradeNo");
				signContractTwo.showCodeDialog();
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
		handleSignResponse((JSONObject) response);
	}
}
