package com.daltafen.pay;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 监听器
 */
class CodeErrorListener implements Response.ErrorListener {
	final FoundPasswordTwoActivity foundPasswordTwoActivity;

	CodeErrorListener(FoundPasswordTwoActivity foundPasswordTwoActivity) {
		this.foundPasswordTwoActivity = foundPasswordTwoActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Only logs; verification stays in its previous state.
		Log.d("ERROR", "找回密码----------------------" + error.toString());

	}
}
