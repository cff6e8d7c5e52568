/*
 * Ignores card-check network failures, so the input stays disabled until the clear icon re-enables
 * it.
 */
package com.daltafen.partnercard;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CardCheckErrorListener implements Response.ErrorListener {

	final CardInputActivity activity;
	
	CardCheckErrorListener(CardInputActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		
	}

}
