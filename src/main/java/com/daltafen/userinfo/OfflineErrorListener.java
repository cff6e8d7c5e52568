package com.daltafen.userInfo;

import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Shows a timeout toast when the error carries a message, and lets the list load again.
 */
class OfflineErrorListener implements Response.ErrorListener{

	final OfflineFragment fragment;
	OfflineErrorListener(OfflineFragment offlineFragment)
	{
		fragment = offlineFragment;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		fragment.loadState = 0;
		// Shown only while the fragment is attached; getActivity returns null once the user has
		// left it.
		if (arg0.getMessage() != null && fragment.getActivity() != null) {
			

			Toast.makeText(this.fragment.getActivity().getApplicationContext(),
					"连接超时", Toast.LENGTH_SHORT).show();
		} else {
			NetworkResponse response = arg0.networkResponse;
		}
	}
}
