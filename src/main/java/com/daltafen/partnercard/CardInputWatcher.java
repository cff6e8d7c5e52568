/*
 * Shows the delete icon while the card input holds text. Once the text reaches exactly 18
 * characters, it locks the field and starts the card check.
 */
package com.daltafen.partnercard;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CardInputWatcher implements TextWatcher {

	final CardInputActivity activity;
	
	CardInputWatcher(CardInputActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// 输入满18位后锁定输入框并校验伴侣卡
		if (activity.cardInputEdit.getText().length() == 18) {
			// Disabling the field stops further edits, so one check runs per entry.
			// CardCheckResponseListener or ClearInputClickListener re-enables it.
			activity.cardInputEdit.setEnabled(false);
			activity.checkPartnerCard();
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (activity.cardInputEdit.getText().length() > 0) {
			activity.cardDeleteView.setVisibility(View.VISIBLE);
		} else {
			activity.cardDeleteView.setVisibility(View.INVISIBLE);
		}
		
	}
	
	
	
}
