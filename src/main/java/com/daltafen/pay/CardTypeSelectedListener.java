/*
 * Reacts to the card-type spinner. The debit entry hides the date, CVV2 and four panel views and
 * sets the static cardType to "0". The credit entry shows those views and sets cardType to "1".
 */
package com.daltafen.pay;

import android.view.View;
import android.widget.AdapterView;

/**
 * 监听器
 */
class CardTypeSelectedListener implements AdapterView.OnItemSelectedListener {
	final SignContractTwo signContractTwo;

	CardTypeSelectedListener(SignContractTwo signContractTwo) {
		this.signContractTwo = signContractTwo;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The selected item's text is compared, so the spinner entries must match these two
		// strings exactly. Any other entry leaves both visibility and cardType unchanged.
		if (signContractTwo.cardStyleSpinner.getSelectedItem().toString().equals("借记卡")) {
			signContractTwo.dateLayout.setVisibility(View.GONE);
			signContractTwo.cvv2Layout.setVisibility(View.GONE);
			signContractTwo.firstPanel.setVisibility(View.GONE);
			signContractTwo.secondPanel.setVisibility(View.GONE);
			signContractTwo.thirdPanel.setVisibility(View.GONE);
			signContractTwo.fourthPanel.setVisibility(View.GONE);

			// cardType is static, so it keeps the last selection across instances of the activity.
			SignContractTwo.cardType = "0";
		} else if (signContractTwo.cardStyleSpinner.getSelectedItem().toString().equals("信用卡")) {
			signContractTwo.dateLayout.setVisibility(View.VISIBLE);
			signContractTwo.cvv2Layout.setVisibility(View.VISIBLE);
			signContractTwo.firstPanel.setVisibility(View.VISIBLE);
			signContractTwo.secondPanel.setVisibility(View.VISIBLE);
			signContractTwo.thirdPanel.setVisibility(View.VISIBLE);
			signContractTwo.fourthPanel.setVisibility(View.VISIBLE);
			SignContractTwo.cardType = "1";
		}
	}

	/**
	 * When the selection is cleared, the previous cardType and visibility stay as they are.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
