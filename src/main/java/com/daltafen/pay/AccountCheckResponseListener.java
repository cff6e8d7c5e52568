/*
 * Handles the server's reply to an account check during password recovery. On success it hides the
 * confirm button and shows the new-password layout; otherwise it shows the server's errorMsg as a
 * toast. Volley calls onResponse, which casts the reply and passes it to handleAccountCheck.
 */
package com.daltafen.pay;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class AccountCheckResponseListener implements Response.Listener {
	final FoundPasswordOneActivity foundPasswordOneActivity;

	AccountCheckResponseListener(FoundPasswordOneActivity foundPasswordOneActivity) {
		this.foundPasswordOneActivity = foundPasswordOneActivity;
	}

	/**
	 * <p>验证账户信息</p>
	 * @param response 返回的结果
	 */
	public void handleAccountCheck(JSONObject response) {
		Log.d("Msg", "检验账户----------------------" + response.toString());
		try {
			JSONObject statusSuccessObject = new JSONObject(response.toString());
			// The "head" field is stored as a JSON string, so it is parsed a second time before
			// its fields are read.
			JSONObject headObject = new JSONObject(statusSuccessObject.getString("head"));
			// isSuccessful is compared as text. A head missing this field or errorMsg throws
			// JSONException, which is only printed, so the screen does not change.
			if (headObject.getString("isSuccessful").equals("true")) {
				foundPasswordOneActivity.msgConfirmButton.setVisibility(View.GONE);
				foundPasswordOneActivity.setPasswordLayout.setVisibility(View.VISIBLE);
			} else
				Toast.makeText(foundPasswordOneActivity.getApplicationContext(), headObject.getString("errorMsg"),
						Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResponse(Object response) {
		// The cast assumes the request delivers a JSONObject; any other type throws
		// ClassCastException.
		handleAccountCheck((JSONObject) response);
	}
}
