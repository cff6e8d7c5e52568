/*
 * Handler that, on message 16, hides the right menu's login button and shows the user name. The
 * name is the first three and last four characters of the stored mobile with four asterisks
 * between; other messages are ignored.
 */
package com.daltafen.slidingmenu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.daltafen.util.UserPrefs;

public final class MenuRightHandler extends Handler {
	final MenuRightFragment owner;

	public MenuRightHandler(MenuRightFragment menuFragment) {
		owner = menuFragment;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (message.what == 16) {
			owner.loginButton.setVisibility(View.GONE);
			owner.loginText.setVisibility(View.VISIBLE);

			owner.loginText.setText("用户名 : "
					+ UserPrefs.getMobile(owner.getActivity()).substring(0, 3)
					+ "****"
					+ UserPrefs.getMobile(owner.getActivity()).substring(7, 11));
		}
	}

}
