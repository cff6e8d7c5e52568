/*
 * Positive button of the right menu's bind dialog. It sends message 12 to the fragment's
 * changeHandler, as the card row does, and then slides the sliding menu back to the content.
 */
package com.daltafen.slidingmenu;

import android.content.DialogInterface;

import com.daltafen.ui.MyZoneActivity;

class RightBindDialogListener implements DialogInterface.OnClickListener {
	final MenuRightFragment fragment;

	RightBindDialogListener(MenuRightFragment menurightfragment) {
		fragment = menurightfragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.changeHandler.sendEmptyMessage(12);// 绑定市民卡

		((MyZoneActivity) fragment.getActivity()).getSlidingMenu().showContent();
	}

}
