package com.daltafen.userInfo;

import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Shows a timeout toast when the error carries a message. loadState is left as it is.
 */
class OfflineErrorListener implements Response.ErrorListener{

	final OFFlineFragment fragment;
	OfflineErrorListener(OFFlineFragment OFFlineFragment)
	{
		fragment = OFFlineFragment;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		if (arg0.getMessage() != null) {
			

			Toast.makeText(this.fragment.getActivity().getApplicationContext(),
					"连接超时", Toast.LENGTH_SHORT).show();
		} else {
			NetworkResponse response = arg0.networkResponse;
		}
	}
}
