/*
 * Volley error callback for FoundPasswordTwoActivity requests. The failure is only written to the
 * debug log; the user sees no message and nothing on screen changes.
 */
package com.daltafen.pay;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 监听器
 */
class FoundPasswordTwoErrorListener implements Response.ErrorListener {
	final FoundPasswordTwoActivity foundPasswordTwoActivity;

	FoundPasswordTwoErrorListener(FoundPasswordTwoActivity foundPasswordTwoActivity) {
		this.foundPasswordTwoActivity = foundPasswordTwoActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Only logs; verification stays in its previous state.
		Log.d("ERROR", "找回密码----------------------" + error.toString());

	}
}
