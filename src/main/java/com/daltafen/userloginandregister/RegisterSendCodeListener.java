package com.daltafen.userloginandregister;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

/**
 * Send-code button of registration: checks the mobile as ForgetSendCodeListener does, starts the
 * countdown on the button and asks for the code.
 */
class RegisterSendCodeListener implements OnClickListener {
	final RegisterUserActivity activity;

	RegisterSendCodeListener(final RegisterUserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if(activity.phoneInput.length()==11){
			if(activity.isValidPhone(activity.phoneInput.getText().toString())){
				new RegisterCountDownTimer(activity, 60000, 1000).start();
				activity.requestSmsCode();
			}else {
				Toast.makeText(activity.getApplicationContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
			}
		}else {
			Toast.makeText(activity.getApplicationContext(), "请输入11位手机号", Toast.LENGTH_SHORT).show();
		}
	}
}
