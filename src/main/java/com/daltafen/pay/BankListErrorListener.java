/*
 * Only logs a failed bank-list request. No toast is shown and bankItems is left as it was.
 */
package com.daltafen.pay;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 监听器
 */
class BankListErrorListener implements Response.ErrorListener {
	final SignContractTwo signContractTwo;

	BankListErrorListener(SignContractTwo signContractTwo) {
		this.signContractTwo = signContractTwo;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d("Error", "活动----------------------" + error.toString());
	}
}
