/*
 * Handles a failed sign-check request from SuYuanActivity by logging the Volley error only. The
 * WebView loads nothing and the user sees no message.
 */
package com.zf.myzxing;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SuYuanErrorListener implements Response.ErrorListener {

	final SuYuanActivity activity;
	
	SuYuanErrorListener(SuYuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d("error", "error-------- " + error);

	}

}
