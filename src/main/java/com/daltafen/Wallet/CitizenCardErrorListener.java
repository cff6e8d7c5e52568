/*
 * Shows a toast when a citizen-card balance request fails. The text is "连接超时" if the error has a
 * message, and "网络异常" if it has neither a message nor an HTTP response. Otherwise nothing is
 * shown.
 */
package com.daltafen.Wallet;

import android.widget.Toast;

import com.android.volley.VolleyError;

class CitizenCardErrorListener implements com.android.volley.Response.ErrorListener {
	final CitizenCardFragment fragment;

	CitizenCardErrorListener(CitizenCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		// Without an activity there is no context for a toast, so errors arriving after the
		// fragment detaches are dropped.
		if (fragment.getActivity() == null) {
			return;
		}
		if (volleyError.getMessage() != null) {
			Toast.makeText(fragment.getActivity().getApplicationContext(),
					"连接超时", Toast.LENGTH_SHORT).show();
		} else if (volleyError.networkResponse == null) {
			Toast.makeText(fragment.getActivity().getApplicationContext(),
					"网络异常", Toast.LENGTH_SHORT).show();

		}
	}
}
