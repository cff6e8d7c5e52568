/*
 * Only logs a failed contract-signing request. No toast appears, and the screen stays open.
 */
package com.daltafen.pay;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 监听器
 */
class SignResultErrorListener implements Response.ErrorListener {
	final SignContractTwo signContractTwo;

	SignResultErrorListener(SignContractTwo signContractTwo) {
		this.signContractTwo = signContractTwo;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d("Error", "银行卡签约----------------------" + error.toString());
	}
}
