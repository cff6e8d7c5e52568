package com.daltafen.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daltafen.refreshView.CustomDialog;
import com.selratro.csc.R;

		/**
		 * Handles the confirm tap on the recharge summary dialog. Index no 0 is the consumption
		 * account; higher indexes are signed cards.
		 */
		class TelephoneFeeChargingActivity$3$2 implements View.OnClickListener{
			@Override
			public void onClick(View v) {
				//若用户选择则判断消费账户是否充足
				//若余额充足则输入消费密码
				if (parentListener.activity.no==0) {
					// The not-opened state is detected by matching this exact label text, so any
					// change to that wording breaks the check.
					if(parentListener.activity.isOpen.equals("消费账户余额: 未开通服务"))			
					{
						Toast.makeText(parentListener.activity.getActivity().getApplicationContext(),
								"您还未开通消费账户", Toast.LENGTH_SHORT).show();
					}else if (Double.parseDouble(parentListener.activity.int_amountof)>  Double.parseDouble(parentListener.activity.jmoney) * 100 ){
						
						Toast mToast = Toast.makeText(parentListener.activity.getActivity().getApplicationContext(),
								"您的消费账户余额不足,"+"请返回充值。", Toast.LENGTH_LONG);
						mToast.setGravity(Gravity.CENTER, 0, 0);
						mToast.show();
					} else {					
						// Reached only when int_amountof is at most jmoney×100. For example,
						// jmoney "30.50" allows int_amountof up to 3050.
						parentListener.activity.dialog2 = new CustomDialog(parentListener.activity.getActivity(), R.style.customDialog, R.layout.pay_code_dialog);
						parentListener.activity.dialog2.show();
						parentListener.activity.pay_code_name=(TextView) parentListener.activity.dialog2.findViewById(R.id.pay_code_name);
						parentListener.activity.pay_code_name.setText("请输入支付密码");
						parentListener.activity.code_input=(EditText) parentListener.activity.dialog2.findViewById(R.id.code_input);
						parentListener.activity.code_btn=(Button) parentListener.activity.dialog2.findViewById(R.id.code_btn);
						parentListener.activity.code_btn.setOnClickListener(new TelephoneFeeChargingActivity$3$2$1(this));
					}
				} else{
					// 签约支付
					parentListener.activity.getGainNote(parentListener.activity.int_amountof,parentListener.activity.select_judge[parentListener.activity.no-1]);
					// The gain-note request is sent before the code dialog opens. select_judge is
					// read at no-1 because lst has the consumption-account label at position 0.
					parentListener.activity.dialog2 = new CustomDialog(parentListener.activity.getActivity(), R.style.customDialog, R.layout.pay_code_dialog);
					parentListener.activity.dialog2.show();
					// 获取验证码界面
					parentListener.activity.code_input=(EditText) parentListener.activity.dialog2.findViewById(R.id.code_input);
						
					parentListener.activity.code_btn=(Button) parentListener.activity.dialog2.findViewById(R.id.code_btn);
					// code_input and code_btn are overwritten on every open, so each dialog gets
					// its own listener bound to the current views.
					parentListener.activity.code_btn.setOnClickListener(new TelephoneFeeChargingActivity$3$2$2(this));
				}
				
			}

			final TelephoneFeeChargingActivity$3 parentListener;

			TelephoneFeeChargingActivity$3$2(TelephoneFeeChargingActivity$3 to) {
				parentListener = to;
			}
		}
