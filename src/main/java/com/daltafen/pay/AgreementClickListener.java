/*
 * Opens ConsumptionAgreementActivity on click to show an agreement page bundled in the app's
 * assets.
 */
package com.daltafen.pay;

import android.content.Intent;
import android.view.View;

import com.daltafen.ui.ConsumptionAgreementActivity;

/**
 * 监听器
 */
class AgreementClickListener implements View.OnClickListener {
	final SignContractTwo signContractTwo;

	AgreementClickListener(SignContractTwo signContractTwo) {
		this.signContractTwo = signContractTwo;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		i.setClass(signContractTwo, ConsumptionAgreementActivity.class);
		i.putExtra("tit", "示例快捷支付服务协议");
		i.putExtra("urls", "file:///android_asset/zhongcheng.html");
		signContractTwo.startActivity(i);
	}
}
