/*
 * Finishes the held user info activity when the clicked view is tapped, closing the screen.
 */
package com.daltafen.userInfo;

import android.view.View;

class BackClickListener implements View.OnClickListener{

	final UserInfoActivity activity ;
	BackClickListener(UserInfoActivity UserInfoActivity)
	{
		activity = UserInfoActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
