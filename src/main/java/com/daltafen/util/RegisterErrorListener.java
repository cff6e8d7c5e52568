/*
 * Logs a failed registration request's error under the Error tag and takes no other action.
 */
package com.daltafen.util;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterErrorListener implements Response.ErrorListener {
	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d("Error", "APP注册----------------------" + error.toString());
	}
}
