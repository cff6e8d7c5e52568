/*
 * Feeds the fragment's shownCoupons list into a list view, one row per coupon map. A row is
 * inflated once and then reused through the CouponViewHolder kept in its tag. Each bind fills the
 * title, the grouped id, the validity text and an image loaded by Picasso, and attaches a listener
 * that opens the coupon's details. The adapter keeps no data of its own, so after shownCoupons is
 * changed or replaced, the fragment must call notifyDataSetChanged.
 */
package com.daltafen.Wallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.selratro.csc.R;

public class CouponListAdapter extends BaseAdapter {
	final CouponFragment couponFragment;

	protected CouponListAdapter(CouponFragment fragment) {
		couponFragment = fragment;
	}

	@Override
	public int getCount() {
		// Both branches give the list size; an empty list gives 0.
		return couponFragment.shownCoupons.size() > 0 ? couponFragment.shownCoupons
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the coupon map, so callers needing the data must read
		// shownCoupons themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup group) {
		CouponViewHolder holder;
		// Only a fresh view is inflated and looked up; a recycled view reuses the holder from its
		// tag, so every field below must be set on each bind or the row keeps an earlier coupon's
		// values.
		if (view == null) {
			view = LayoutInflater.from(couponFragment.getActivity()).inflate(
					R.layout.coupon_list, null, false);
			holder = new CouponViewHolder(couponFragment);
			holder.infoLayout = (RelativeLayout) view
					.findViewById(R.id.coupon_info);
			holder.image = (ImageView) view.findViewById(R.id.coupon_image);
			holder.title = (TextView) view.findViewById(R.id.coupon_title);
			holder.couponId = (TextView) view.findViewById(R.id.coupon_id);
			holder.effective = (TextView) view
					.findViewById(R.id.coupon_effective);
			view.setTag(holder);
		} else {
			holder = (CouponViewHolder) view.getTag();
		}

		holder.title.setText(couponFragment.shownCoupons.get(position).get(
				"money"));
		// couponIdText holds the formatted id. The id needs at least 8 characters, or subSequence
		// throws. For example, "1234567890AB" becomes "1234 5678 90AB".
		couponFragment.couponIdText = couponFragment.shownCoupons.get(
				position).get("coupon_id");
		// group the coupon id as "xxxx xxxx rest"
		couponFragment.couponIdText = couponFragment.couponIdText
				.subSequence(0, 4)
				+ " "
				+ couponFragment.couponIdText.subSequence(4, 8)
				+ " "
				+ couponFragment.couponIdText.subSequence(8,
						couponFragment.couponIdText.length());

		holder.couponId.setText("优惠劵ID:" + couponFragment.couponIdText);

		holder.effective
				.setText(couponFragment.shownCoupons.get(position).get("time"));

		// If the image fails to load, the error drawable is shown in its place.
		Picasso.with(couponFragment.getActivity())
				.load(couponFragment.shownCoupons.get(position).get("img"))
				.error(R.drawable.error).into(holder.image);

		// A new listener is set on every bind, replacing the one the recycled row had for its
		// previous position.
		holder.infoLayout.setOnClickListener(new CouponItemClickListener(this,
				position));

		return view;
	}

}
