/*
 * Handles a failed activity-list request by logging the error under tag "Error"; activityList and
 * the screen stay unchanged, so the user sees no message.
 */
package com.daltafen.msgcenter;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ActivityErrorListener implements Response.ErrorListener {
	final HavefunFragment fragment;

	ActivityErrorListener(HavefunFragment havefunFragment) {
		this.fragment = havefunFragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d("Error", "活动----------------------" + error.toString());
	}

}
