/*
 * Dialog button listener on the left menu that opens LoginUserActivity and then slides the sliding
 * menu back to its content.
 */
package com.daltafen.slidingmenu;

import android.content.DialogInterface;
import android.content.Intent;

import com.daltafen.ui.MyZoneActivity;
import com.daltafen.userloginandregister.LoginUserActivity;
import com.selratro.csc.R;

class LeftLoginDialogListener implements DialogInterface.OnClickListener
	{
		final MenuLeftGridFragment fragment;

		LeftLoginDialogListener(MenuLeftGridFragment menuFragment)
		{
			fragment = menuFragment;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// overridePendingTransition must follow startActivity directly so that push_left_in
			// and push_no apply to this launch, and the cast requires the host activity to be a
			// MyZoneActivity.
			fragment.startActivity(new Intent(fragment.getActivity(),
					LoginUserActivity.class));
			((MyZoneActivity)fragment.getActivity()).getSlidingMenu().showContent();
			fragment.getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_no);
		}


	}
