package com.daltafen.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

	class TelephoneFeeChargingActivity$9 implements Response.ErrorListener{
		@Override
		public void onErrorResponse(VolleyError error) {
			 // Any error with a message is shown as a timeout. An error with no message and no
			 // response is shown as a network error. One with a response shows nothing.
			 if (error.getMessage()!=null) {
					Toast.makeText(activity.getActivity().getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
				}else if (error.networkResponse == null) {
					Toast.makeText(activity.getActivity().getApplicationContext(),
							"网络异常", Toast.LENGTH_SHORT).show();
				} 
		}

		final TelephoneFeeChargingActivity activity;

		TelephoneFeeChargingActivity$9(TelephoneFeeChargingActivity to) {
			activity = to;
		}
	}
