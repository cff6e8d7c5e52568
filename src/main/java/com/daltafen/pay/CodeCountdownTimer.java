/*
 * Counts down on the verification code button of OpenCardAccount. It keeps the button unclickable
 * while it ticks, then re-enables it with a retry label when the time runs out.
 */
package com.daltafen.pay;

import android.os.CountDownTimer;

class CodeCountdownTimer extends CountDownTimer {

    final OpenCardAccount account;

    public CodeCountdownTimer(OpenCardAccount account, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.account = account;
    }

    @Override
    public void onFinish() {
        // 计时完毕时触发
        account.getCodeButton.setText("重新获取");
        account.getCodeButton.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 计时过程显示
        account.getCodeButton.setClickable(false);
        // Integer division drops the remainder, so 59999 ms left shows as 59 seconds.
        account.getCodeButton.setText(millisUntilFinished / 1000 + "秒后可再次获取");
    }

}
