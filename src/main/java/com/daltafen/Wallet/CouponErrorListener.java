/*
 * Shows a short toast when a coupon request fails, but only while the fragment is still attached
 * to an activity. An error that carries a message is reported as a timeout; an error with no
 * message and no network response is reported as a network fault.
 */
package com.daltafen.Wallet;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 错误监听器
 *
 */
class CouponErrorListener implements Response.ErrorListener {
	final CouponFragment couponFragment;

	CouponErrorListener(CouponFragment fragment) {
		couponFragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		if (couponFragment.getActivity() == null) {
			return;
		}
		// An error with no message but with a network response shows no toast at all.
		if (volleyError.getMessage() != null) {
			Toast.makeText(couponFragment.getActivity()
					.getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
		} else if (volleyError.networkResponse == null) {
			Toast.makeText(couponFragment.getActivity()
					.getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}
}
