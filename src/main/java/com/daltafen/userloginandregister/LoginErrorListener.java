package com.daltafen.userloginandregister;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley errors of the login request, shown as in ForgetCodeErrorListener: an error with a message
 * shows "connection error", one with neither a message nor a network response "network error".
 */
class LoginErrorListener implements Response.ErrorListener {
	final LoginUserActivity activity;

	LoginErrorListener(final LoginUserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		Log.d("VolleyError", "VolleyError----------------" + error.toString());
		if (error.getMessage()!=null) {
			Toast.makeText(activity.getApplicationContext(), "连接异常", Toast.LENGTH_SHORT).show();
			return;
		} else if(error.networkResponse==null) {
			Toast.makeText(activity.getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}
}
