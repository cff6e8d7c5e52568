/*
 * Opens UserInfoActivity when the card details text on the citizen card page is tapped, using the
 * fragment's activity as the context.
 */
package com.daltafen.Wallet;

import android.content.Intent;
import android.view.View;

import com.daltafen.userInfo.UserInfoActivity;

class UserInfoClickListener implements View.OnClickListener {
	final CitizenCardFragment fragment;

	UserInfoClickListener(CitizenCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(fragment.getActivity(), UserInfoActivity.class);
		fragment.startActivity(i);
	}
}
