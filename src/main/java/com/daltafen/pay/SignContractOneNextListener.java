/*
 * Moves from the card number step to SignContractTwo, passing the name, ID number and card number.
 */
package com.daltafen.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SignContractOneNextListener implements View.OnClickListener {

	final SignContractOne contract;

	SignContractOneNextListener(SignContractOne signContractOne) {
		this.contract = signContractOne;
	}

	@Override
	public void onClick(View v) {
		// 继续按钮事件
		SignContractOne.cardNumber = contract.bankCardInput.getText().toString().trim();
		// This removes the spaces that CardNumberTextWatcher inserts, so only the digits are
		// counted and sent.
		SignContractOne.cardNumber = SignContractOne.cardNumber.replace(" ", "");
		// At least 16 characters are needed; "1234 5678 9012 3456" passes with 16 digits. Shorter
		// input does nothing, with no message.
		if (SignContractOne.cardNumber.length() > 15) {
			Intent go = new Intent(contract, SignContractTwo.class);
			Bundle bd = new Bundle();
			bd.putString("name", SignContractOne.userName);
			bd.putString("idcard", SignContractOne.idNumber);
			bd.putString("cardnum", SignContractOne.cardNumber);
			go.putExtras(bd);
			contract.startActivity(go);
			contract.finish();
		}
	}

}
