/*
 * Holds the views of one coupon row so that a recycled row can be rebound without looking them up
 * again; the adapter fills the public fields once, when the row is inflated.
 */
package com.daltafen.Wallet;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 具体的布局文件里的组件对象
 *
 */
public class CouponViewHolder {
	final CouponFragment couponFragment;

	protected CouponViewHolder(CouponFragment fragment) {
		couponFragment = fragment;
	}

	public RelativeLayout infoLayout;
	public ImageView image;
	public TextView title;
	public TextView couponId;
	public TextView effective;
}
