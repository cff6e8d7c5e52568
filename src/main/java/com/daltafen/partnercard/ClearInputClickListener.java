/*
 * Resets the card input for a new entry: empties and re-enables the field, hides the result icon,
 * and clears cardValid, limitText and amountView.
 */
package com.daltafen.partnercard;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {

	final CardInputActivity activity;
	
	ClearInputClickListener(CardInputActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.cardInputEdit.setText("");
		activity.cardInputEdit.setEnabled(true);
		activity.confirmLogoView.setVisibility(View.INVISIBLE);
		activity.cardValid = false;
		activity.limitText = "";
		activity.amountView.setText("");
	}
	
}
