/*
 * Error listener for a forget-password request; its onErrorResponse body is empty, so a failure
 * shows nothing and logs nothing.
 */
package com.daltafen.userloginandregister;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ForgetResetErrorListener implements Response.ErrorListener{
	final ForgetThePasswordActivity activity;

	ForgetResetErrorListener(final ForgetThePasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		
	}
}
