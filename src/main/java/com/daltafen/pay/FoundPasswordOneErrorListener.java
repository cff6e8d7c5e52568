/*
 * Volley error callback for FoundPasswordOneActivity that ignores every error: a failed request
 * leaves the screen unchanged, with no message and no log entry.
 */
package com.daltafen.pay;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class FoundPasswordOneErrorListener implements ErrorListener {

	final FoundPasswordOneActivity activity;

	FoundPasswordOneErrorListener(FoundPasswordOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
	}

}
