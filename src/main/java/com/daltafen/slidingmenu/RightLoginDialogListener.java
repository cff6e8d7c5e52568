package com.daltafen.slidingmenu;

import android.content.DialogInterface;
import android.content.Intent;

import com.daltafen.ui.MyZoneActivity;
import com.daltafen.userloginandregister.LoginUserActivity;
import com.selratro.csc.R;

class RightLoginDialogListener implements DialogInterface.OnClickListener {
	final MenuRightFragment fragment;

	RightLoginDialogListener(MenuRightFragment menurightfragment) {
		fragment = menurightfragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Mirrors the right menu's login button: start login, call showContent(), then override the
		// transition, which must directly follow startActivity.
		fragment.startActivity(new Intent(fragment.getActivity(),
				LoginUserActivity.class));
		((MyZoneActivity) fragment.getActivity()).getSlidingMenu().showContent();
		fragment.getActivity().overridePendingTransition(R.anim.push_left_in,
				R.anim.push_no);

	}

}
