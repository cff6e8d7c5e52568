/*
 * Counts down the resend wait on FoundPasswordTwoActivity's noteButton. Every tick keeps the
 * button unclickable and shows the whole seconds left; onFinish relabels it and makes it clickable
 * again.
 */
package com.daltafen.pay;

import android.os.CountDownTimer;

class ResendCodeTimer extends CountDownTimer{

	final FoundPasswordTwoActivity foundPasswordTwoActivity;
	
	public ResendCodeTimer(FoundPasswordTwoActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		foundPasswordTwoActivity=activity;
	}
	
	@Override
	public void onFinish() {
		foundPasswordTwoActivity.noteButton.setText("重新获取");
		foundPasswordTwoActivity.noteButton.setClickable(true);
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
		//按键暂停响应
		foundPasswordTwoActivity.noteButton.setClickable(false);
		// Integer division truncates, so 59999 ms left shows as 59.
		foundPasswordTwoActivity.noteButton.setText(millisUntilFinished/1000+"秒后可再次获取");
	}
}
