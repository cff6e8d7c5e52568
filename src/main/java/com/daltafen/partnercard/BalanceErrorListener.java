package com.daltafen.partnercard;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BalanceErrorListener implements Response.ErrorListener {

	final CardInputActivity activity;
	
	BalanceErrorListener(CardInputActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// Only logs. limitView stays empty, so the recharge button asks for the password instead
		// of proceeding.
		Log.d("Msg", "VVV----------------------" + error.toString());		
	}

}
