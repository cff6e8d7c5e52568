/*
 * Shows a short toast saying that adding a bank card is not yet available; the click adds no card
 * and sends no request.
 */
package com.daltafen.Wallet;

import android.view.View;
import android.widget.Toast;

class AddCardClickListener implements View.OnClickListener {
	final BankCardFragment fragment;

	AddCardClickListener(BankCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 添加银行卡功能尚未开放，仅作提示
		Toast.makeText(fragment.getActivity().getApplicationContext(),"此功能暂未开放",Toast.LENGTH_SHORT).show();
	}
}
