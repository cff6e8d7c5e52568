/*
 * Error listener for a register-screen request; its onErrorResponse body is empty, so a failure is
 * neither shown nor logged.
 */
package com.daltafen.userloginandregister;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterErrorListener implements Response.ErrorListener{
	final RegisterUserActivity activity;

	RegisterErrorListener(final RegisterUserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		
	}
}
