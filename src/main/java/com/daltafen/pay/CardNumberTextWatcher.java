/*
 * Keeps the bank card field grouped in blocks of four characters with a space between blocks. It
 * appends a space when a single typed character completes a block, and removes a trailing space
 * after a deletion.
 */
package com.daltafen.pay;

import android.text.Editable;
import android.text.TextWatcher;

class CardNumberTextWatcher implements TextWatcher {

	final SignContractOne contract;

	CardNumberTextWatcher(SignContractOne signContractOne) {
		this.contract = signContractOne;
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 空格处理
		if (count == 1) {
			// Typing the fourth digit gives length 4, and (4 + 1) % 5 == 0, so "1234" becomes
			// "1234 ". The ninth character ("1234 5678") gets the next space.
			if ((s.length() + 1) % 5 == 0) {
				// 增加字符时，每4个字符空1个格
				contract.bankCardInput.setText(s + " ");
				contract.bankCardInput.setSelection(s.length() + 1);
			}
		} else if (count == 0) {
			// 删除字符时，如果最后一个字符是空格，则去除
			if (s.length() > 0) {
				// Deleting "5" from "1234 5" leaves "1234 ", whose length of 5 is a multiple of 5,
				// so the trailing space is cut to give "1234".
				if (s.length() % 5 == 0) {
					contract.bankCardInput.setText(s.subSequence(0, s.length() - 1));
					contract.bankCardInput.setSelection(s.length() - 1);
				}
			}
		}
	}

}
