/*
 * Login button. It needs an 11-character userName and a password longer than 5 characters, saves
 * the remember choice through UserPrefs.setAuto, then calls requestLogin.
 */
package com.daltafen.userloginandregister;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.daltafen.util.UserPrefs;

class LoginSubmitListener implements OnClickListener{
	final LoginUserActivity activity;

	LoginSubmitListener(final LoginUserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if(activity.userName.length()==11&&activity.password.length()>5){
			if(activity.rememberFlag){
				// The choice is saved before the request, so it stays "1" or "0" even if the login
				// then fails.
				UserPrefs.setAuto(activity, "1");
			}else {
				UserPrefs.setAuto(activity, "0");
			}
			activity.requestLogin();
		}else {
			Toast.makeText(activity.getApplicationContext(), "请输入正确的用户名或者密码", Toast.LENGTH_SHORT).show();
		}
	}
}
