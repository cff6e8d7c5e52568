package com.daltafen.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

		/**
		 * Confirms the consumption-account payment from the password dialog. The request is sent
		 * only when the entered password is non-blank after trimming.
		 */
		class TelephoneFeeChargingActivity$3$2$1 implements View.OnClickListener{
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(parentListener.parentListener.activity.code_input.getText().toString().trim()))
				{
					parentListener.parentListener.activity.payByAccount(parentListener.parentListener.activity.int_amountof, parentListener.parentListener.activity.int_normal,
							parentListener.parentListener.activity.code_input.getText().toString().trim());
					// Disabled after one submission, so repeated taps send no further requests.
					parentListener.parentListener.activity.code_btn.setClickable(false);
				}else{
					Toast.makeText(parentListener.parentListener.activity.getActivity().getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
				}

			}

			final TelephoneFeeChargingActivity$3$2 parentListener;

			TelephoneFeeChargingActivity$3$2$1(TelephoneFeeChargingActivity$3$2 to) {
				parentListener = to;
			}
		}
