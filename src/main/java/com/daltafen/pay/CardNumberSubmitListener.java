/*
 * Starts recovery by citizen card only when both the card number and the ID number are longer than
 * 14 characters; otherwise it shows a format toast.
 */
package com.daltafen.pay;

import android.view.View;
import android.widget.Toast;

/**
 * 点击市民卡方式提交用户信息(市民卡号和身份证号)
 */
class CardNumberSubmitListener implements View.OnClickListener {
	final FoundPasswordOneActivity foundPasswordOneActivity;

	CardNumberSubmitListener(FoundPasswordOneActivity foundPasswordOneActivity) {
		this.foundPasswordOneActivity = foundPasswordOneActivity;
	}

	@Override
	public void onClick(View v) {
		// Only length is checked, so 15 characters of any kind pass and 14 fail. Both static
		// fields must be non-null, or length() throws.
		if (FoundPasswordOneActivity.cardNo.length() > 14 && FoundPasswordOneActivity.idCardNum.length() > 14)
			foundPasswordOneActivity.submitModifyByCard();
		else
			Toast.makeText(foundPasswordOneActivity.getApplicationContext(), "请输入正确格式的卡号", Toast.LENGTH_SHORT).show();
	}
}
