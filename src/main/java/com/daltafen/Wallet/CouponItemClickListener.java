/*
 * Opens the detail screen for one coupon row: on click it reads the "urls" entry of the coupon at
 * the stored position in the fragment's shown list and passes it, with a fixed title, to
 * ConsumptionAgreementActivity.
 */
package com.daltafen.Wallet;

import android.content.Intent;
import android.view.View;

import com.daltafen.ui.ConsumptionAgreementActivity;

class CouponItemClickListener implements View.OnClickListener {
	/**
	 * The row index is fixed when the listener is built, but the list is read at click time, so
	 * the click uses whatever entry then sits at this index.
	 */
	private final int position;
	final CouponListAdapter adapter;

	CouponItemClickListener(CouponListAdapter listAdapter, int position) {
		this.adapter = listAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.couponFragment.getActivity(),
				ConsumptionAgreementActivity.class);
		intent.putExtra("urls",
				adapter.couponFragment.shownCoupons.get(position)
						.get("urls"));
		intent.putExtra("tit", "优惠劵详情");
		adapter.couponFragment.startActivity(intent);
	}

}
