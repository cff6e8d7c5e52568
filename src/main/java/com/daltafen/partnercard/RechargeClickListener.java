/*
 * Runs the recharge button on CardInputActivity. It strips the 元 suffix and commas from the amount
 * and ceiling labels and refuses amounts above the ceiling. It then requires a valid card check
 * before opening RechargeAffirmActivity with the password and the displayed amount.
 */
package com.daltafen.partnercard;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class RechargeClickListener implements View.OnClickListener {

	final CardInputActivity activity;
	
	RechargeClickListener(CardInputActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 去掉末尾的"元"
		if (activity.limitView.getText().length() > 0 && activity.amountView.getText().length() > 0) {
			// For a label such as 1,000元, dropping the last character and the commas gives 1000.
			// With an amount of 200, the checks below pass.
			activity.limitText = activity.limitView.getText().toString().substring(0, activity.limitView.getText().length()-1).replace(",", "");
			activity.amountText = activity.amountView.getText().toString().substring(0, activity.amountView.getText().length()-1).replace(",", "");
			
		}
		
		// Both stripped values (thousands separators removed) must parse with Double.parseDouble.
		if (activity.limitText.length() > 0 && activity.amountText.length() > 0) {
			
			// 比较充值数额和限额
			if ((Double.parseDouble(activity.amountText)) > (Double.parseDouble(activity.limitText))) {
				Toast.makeText(activity.getApplicationContext(), "抱歉,超出可充值限额", Toast.LENGTH_SHORT)
				.show();
				return;
			}
			
			if (activity.cardValid) { // 伴侣卡验证有效
				// 跳转充值下单界面
				if ((Double.parseDouble(activity.amountText)) <= (Double.parseDouble(activity.limitText))) {
					Intent intent = new Intent();
					intent.setClass(activity, RechargeAffirmActivity.class);
					intent.putExtra("partnerCardPswd", activity.cardInputEdit.getText().toString().trim());
					intent.putExtra("amount", activity.amountView.getText().toString());
					activity.startActivity(intent);
				}
			
			} else {
				Toast.makeText(activity.getApplicationContext(), "请输入正确的伴侣卡密码", Toast.LENGTH_SHORT)
				.show();
			}
		} else {
			Toast.makeText(activity.getApplicationContext(), "请先输入伴侣卡密码", Toast.LENGTH_SHORT)
			.show();
		}
		
		
	}
	
}
