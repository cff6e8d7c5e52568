/*
 * Compares the entered card number with the citizen card ID stored in UserPrefs. On a match it
 * starts the countdown and sends the card-and-SMS request; otherwise it shows a toast.
 */
package com.daltafen.pay;

import android.view.View;
import android.widget.Toast;

import com.daltafen.util.UserPrefs;

class CardVerifyClickListener implements View.OnClickListener {
	final FoundPasswordTwoActivity foundPasswordTwoActivity;

	CardVerifyClickListener(FoundPasswordTwoActivity foundPasswordTwoActivity) {
		this.foundPasswordTwoActivity = foundPasswordTwoActivity;
	}

	@Override
	public void onClick(View v) {
		if (foundPasswordTwoActivity.cardNo.equals(UserPrefs.getCitizenCardId(foundPasswordTwoActivity.getApplicationContext()))) {
			// The timer starts before the request is sent, so the countdown runs even if that
			// request later fails.
			foundPasswordTwoActivity.countDownTimer.start();
			foundPasswordTwoActivity.submitModifyByCardAndSms();
		} else
			Toast.makeText(foundPasswordTwoActivity.getApplicationContext(), "请输入正确的市民卡卡号", Toast.LENGTH_SHORT).show();
	}
}
