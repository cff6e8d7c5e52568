/*
 * Countdown for the register send-code button. Each tick keeps the button unclickable and shows
 * the seconds left. On finish the button is clickable again and reads 重新获取.
 */
package com.daltafen.userloginandregister;

import android.os.CountDownTimer;

class RegisterCountDownTimer extends CountDownTimer {
	final RegisterUserActivity activity;

	public RegisterCountDownTimer(final RegisterUserActivity activity, final long millisInFuture, final long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.sendCodeButton.setText("重新获取");
		activity.sendCodeButton.setClickable(true);
	}

	@Override
	public void onTick(final long millisUntilFinished) {
		activity.sendCodeButton.setClickable(false);
		// Integer division drops the fraction, so 59500 ms left shows 59.
		activity.sendCodeButton.setText(millisUntilFinished/1000+"秒后可再次获取");
		
	}
}
