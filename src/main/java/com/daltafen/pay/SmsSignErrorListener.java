/*
 * Only logs a failed signing-SMS request. No code dialog opens, and no toast is shown.
 */
package com.daltafen.pay;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 监听器
 */
class SmsSignErrorListener implements Response.ErrorListener {
	final SignContractTwo signContractTwo;

	SmsSignErrorListener(SignContractTwo signContractTwo) {
		this.signContractTwo = signContractTwo;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d("短信", "银行卡签约----------------------" + error.toString());
	}
}
