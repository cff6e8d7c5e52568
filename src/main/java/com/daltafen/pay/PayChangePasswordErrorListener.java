/*
 * Logs Volley errors from the change-password request. The user gets no feedback and the screen
 * stays open.
 */
package com.daltafen.pay;

import android.util.Log;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class PayChangePasswordErrorListener implements ErrorListener {

	final PayChangePasswordActivity activity;

	PayChangePasswordErrorListener(PayChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		Log.d("Error", "修改密码接口----------------------" + arg0.toString());
	}

}
