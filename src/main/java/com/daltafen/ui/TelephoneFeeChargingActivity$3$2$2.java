package com.daltafen.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

		/**
		 * Confirms the signed-card payment from the code dialog. The request is sent only when the
		 * entered code is non-blank after trimming.
		 */
		class TelephoneFeeChargingActivity$3$2$2 implements View.OnClickListener{
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(parentListener.parentListener.activity.code_input.getText().toString().trim()))
				{
					parentListener.parentListener.activity.getConsumptionAccounts(parentListener.parentListener.activity.int_amountof, parentListener.parentListener.activity.int_normal, parentListener.parentListener.activity.tradeNo,
							parentListener.parentListener.activity.code_input.getText().toString().trim(),
							parentListener.parentListener.activity.select_judge[parentListener.parentListener.activity.no-1]);
					// Disabled after one submission, so repeated taps on the same dialog send no
					// further requests.
					parentListener.parentListener.activity.code_btn.setClickable(false);
				}else{
					Toast.makeText(parentListener.parentListener.activity.getActivity().getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
				}
				
			}

			final TelephoneFeeChargingActivity$3$2 parentListener;

			TelephoneFeeChargingActivity$3$2$2(TelephoneFeeChargingActivity$3$2 to) {
				parentListener = to;
			}
		}
