/*
 * Only logs a failed password-reset request. The user sees no message, and the activity stays
 * open.
 */
package com.daltafen.pay;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PasswordResetErrorListener implements Response.ErrorListener {
	final FoundPasswordOneActivity foundPasswordOneActivity;

	PasswordResetErrorListener(FoundPasswordOneActivity foundPasswordOneActivity) {
		this.foundPasswordOneActivity = foundPasswordOneActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d("ERROR", "找回密码----------------------" + error.toString());
	}
}
