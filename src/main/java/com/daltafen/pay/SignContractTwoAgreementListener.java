/*
 * Opens ConsumptionAgreementActivity to show the service agreement for the SignContractTwo screen.
 */
package com.daltafen.pay;

import android.content.Intent;
import android.view.View;

import com.daltafen.ui.ConsumptionAgreementActivity;

class SignContractTwoAgreementListener implements View.OnClickListener {

	final SignContractTwo contract;

	SignContractTwoAgreementListener(SignContractTwo signContractTwo) {
		this.contract = signContractTwo;
	}

	@Override
	public void onClick(View v) {
		// 服务协议
		Intent i = new Intent();
		i.setClass(contract, ConsumptionAgreementActivity.class);
		i.putExtra("tit", "和包快捷支付服务协议");
		// The page is loaded from the app's bundled assets, so it needs no network access.
		i.putExtra("urls", "file:///android_asset/hebao.html");
		contract.startActivity(i);
	}

}
