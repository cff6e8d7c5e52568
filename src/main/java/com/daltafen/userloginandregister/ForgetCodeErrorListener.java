/*
 * Turns a Volley failure on a forget-password request into a toast. An error with a message shows
 * 连接异常. One with no message and no network response shows 网络异常. One with a network response but no
 * message is only logged.
 */
package com.daltafen.userloginandregister;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ForgetCodeErrorListener implements Response.ErrorListener {
	final ForgetThePasswordActivity activity;

	ForgetCodeErrorListener(final ForgetThePasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		// The full error is logged first, whichever branch follows.
		Log.d("VolleyError", "VolleyError----------------" + error.toString());
		if (error.getMessage()!=null) {
			Toast.makeText(activity.getApplicationContext(), "连接异常", Toast.LENGTH_SHORT).show();
			return;
		} else if(error.networkResponse==null) {
			Toast.makeText(activity.getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
		
	}
}
