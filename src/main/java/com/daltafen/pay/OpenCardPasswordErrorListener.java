/*
 * Logs Volley errors from the account activation request. The user gets no message and the screen
 * stays open.
 */
package com.daltafen.pay;

import android.util.Log;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class OpenCardPasswordErrorListener implements ErrorListener {

	final OpenCardPassword activity;

	OpenCardPasswordErrorListener(OpenCardPassword openCardPassword) {
		this.activity = openCardPassword;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		Log.d("Error", "联机账户激活----------------------" + arg0.toString());
	}

}
