/*
 * Toasts on a failed recharge request. It shows the connection-timeout text whenever Volley
 * supplies a message, otherwise the network text when no response arrived; other errors stay
 * silent.
 */
package com.daltafen.partnercard;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RechargeErrorListener implements Response.ErrorListener {

	final RechargeAffirmActivity activity;
	
	RechargeErrorListener(RechargeAffirmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		if (error.getMessage() != null)
			Toast.makeText(activity.getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
		else if (error.networkResponse == null)
			Toast.makeText(activity.getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();

	}

}
