/*
 * Click handler for the register screen that opens ConsumptionAgreementActivity, passing a title
 * under "tit" and a page address under "urls".
 */
package com.daltafen.userloginandregister;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.daltafen.ui.ConsumptionAgreementActivity;

class AgreementOpenListener implements OnClickListener {
	final RegisterUserActivity activity;

	AgreementOpenListener(final RegisterUserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent=new Intent();
		intent.setClass(activity, ConsumptionAgreementActivity.class);
		intent.putExtra("tit", "用户使用协议");
		intent.putExtra("urls", "file:///android_asset/user.html");
		activity.startActivity(intent);
	}
}
