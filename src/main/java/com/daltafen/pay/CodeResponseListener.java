/*
 * Handles the reply to an SMS code check. On success it sets the static
 * FoundPasswordTwoActivity.smsVerified to true and shows a success toast; otherwise it shows the
 * server's errorMsg.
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
class CodeResponseListener implements Response.Listener {
	final FoundPasswordTwoActivity foundPasswordTwoActivity;

	CodeResponseListener(FoundPasswordTwoActivity foundPasswordTwoActivity) {
		this.foundPasswordTwoActivity = foundPasswordTwoActivity;
	}

	/*
	 * 验证码校验返回信息
	 * 
	 * @param response
	 */
	public void handleCodeVerify(JSONObject response) {
		Log.d("response", "验证码----------------" + response.toString());
		try {
			JSONObject statusSuccessObject = new JSONObject(response.toString());
			JSONObject headObject = new JSONObject(statusSuccessObject.getString("head"));
			// errorCode is read before isSuccessful. A head without errorCode therefore throws
			// here, and neither toast appears, even on success.
			Log.d("ab", "ab------------" + headObject.getString("errorCode"));
			if (headObject.getString("isSuccessful").equals("true")) {
				// This listener only ever sets the flag to true and never clears it. Because the
				// flag is static, it stays set beyond this activity instance.
				FoundPasswordTwoActivity.smsVerified = true;
				Toast.makeText(foundPasswordTwoActivity.getApplicationContext(), "验证成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(foundPasswordTwoActivity.getApplicationContext(), headObject.getString("errorMsg"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(Object response) {
		handleCodeVerify((JSONObject) response);
	}
}
