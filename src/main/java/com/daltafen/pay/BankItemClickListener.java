/*
 * When a bank is picked from the list dialog, stores its abbreviation and name in static fields of
 * SignContractTwo, closes the dialog and shows the name in the bank field.
 */
package com.daltafen.pay;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * 监听器
 */
class BankItemClickListener implements AdapterView.OnItemClickListener {
	final SignContractTwo signContractTwo;

	BankItemClickListener(SignContractTwo signContractTwo) {
		this.signContractTwo = signContractTwo;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes bankItems directly, so the dialog's rows must stay in the same order as
		// bankItems. The fields are static, so the choice is shared across instances.
		SignContractTwo.bankAbbr = signContractTwo.bankItems.get(position).get("bankAbbr");
		SignContractTwo.bankName = signContractTwo.bankItems.get(position).get("bankName");
		Log.d("bankname", "bankabbr---------------" + SignContractTwo.bankAbbr);
		signContractTwo.bankListDialog.dismiss();
		signContractTwo.chooseBankView.setText(SignContractTwo.bankName);
	}
}
