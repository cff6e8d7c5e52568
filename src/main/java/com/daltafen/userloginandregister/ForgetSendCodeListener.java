/*
 * Send-code button on the forget-password screen. It checks the phone field, clears the code
 * field, starts the countdown, then asks the activity to request an SMS code.
 */
package com.daltafen.userloginandregister;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class ForgetSendCodeListener implements OnClickListener {
	final ForgetThePasswordActivity activity;

	ForgetSendCodeListener(final ForgetThePasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Exactly 11 characters are needed before isValidPhone runs. 10 or 12 get the 11-digit
		// prompt. A badly formed 11 gets the correct-number prompt.
		if(activity.phoneInput.length()==11){
			if(activity.isValidPhone(activity.phoneInput.getText().toString())){
				activity.codeInput.setText("");
				activity.countDownTimer.start();
				activity.requestSmsCode();
			}else {
				Toast.makeText(activity.getApplicationContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
			}
		}else {
			Toast.makeText(activity.getApplicationContext(), "请输入11位手机号", Toast.LENGTH_SHORT).show();
		}
	}
}
