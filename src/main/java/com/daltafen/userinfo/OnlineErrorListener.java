package com.daltafen.userInfo;

import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class OnlineErrorListener implements Response.ErrorListener{

	final OnlineFragment fragment;
	OnlineErrorListener(OnlineFragment onlineFragment)
	{
		fragment = onlineFragment;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		// Shows a timeout toast when the error carries a message and the fragment is attached
		// (getActivity returns null once the user has left it), and lets the list load again.
		fragment.loadState = 0;
		if (arg0.getMessage() != null && fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity().getApplicationContext(),
					"连接超时", Toast.LENGTH_SHORT).show();
		} else {
			NetworkResponse response = arg0.networkResponse;
		}
	}
}
