package com.daltafen.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.daltafen.refreshView.CustomDialog;
import com.selratro.csc.R;

	/**
	 * Checks the phone number and service state, then shows the recharge summary with the
	 * payment-method spinner.
	 */
	class TelephoneFeeChargingActivity$3 implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			
			
			if(activity.isInputPhone(activity.tephonec.getText().toString().trim())){
				// Any isOpenTong value other than 1 is reported as a network error.
				if(activity.isOpenTong==1){
					
					// 信息检测通过

					/**********************1.充值号码输入*************************/
					// 判断充值金额、充值号码
					if(!TextUtils.isEmpty(activity.tephonec.getText().toString().trim())&&!TextUtils.isEmpty(activity.int_amountof)){
						// 充值号码弹出框
						activity.dialog=new CustomDialog(activity.getActivity(), R.style.customDialog, R.layout.tel_info);
						// Reached only when the number and int_amountof are both non-empty;
						// otherwise the tap does nothing.
						activity.dialog.show();
						activity.dialog_tel=(TextView) activity.dialog.findViewById(R.id.dialog_tel);// 充值号码
						activity.dialog_tel.setText("充值号码:"+activity.tephonec.getText().toString().trim()); 
						activity.dialog_money=(TextView) activity.dialog.findViewById(R.id.dialog_money);// 充值金额
						// amountof and real_pay are the strings last set by the amount spinner, so
						// this dialog shows the current selection.
						activity.dialog_money.setText(activity.amountof) ;
						activity.dialog_practical=(TextView) activity.dialog.findViewById(R.id.dialog_practical);// 实付金额
						activity.dialog_practical.setText(activity.real_pay);
						activity.sure_telephone_charge=(Button) activity.dialog.findViewById(R.id.sure_telephone_charge);
						// lst holds the consumption-account label first and then the cards,
						// matching select_judge shifted by one.
						activity.spinner_bank=(Spinner) activity.dialog.findViewById(R.id.spinner_bank);//选择支付方式
						activity. spinner_bank.setPrompt("支付方式"); 
						//将可选内容与ArrayAdapter连接起来 
						
						ArrayAdapter<String> adapter=new ArrayAdapter<String>(activity.getActivity(),android.R.layout.simple_spinner_item,activity.lst); 
						//设置下拉列表的风格 
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
						 //将adapter 添加到spinner中 
						activity.spinner_bank.setAdapter(adapter); 
						 //添加事件Spinner事件监听 
						activity.spinner_bank.setOnItemSelectedListener(new TelephoneFeeChargingActivity$3$1(this)); 
					
						activity.sure_telephone_charge.setOnClickListener(new TelephoneFeeChargingActivity$3$2(this));
						

					}
						
				}else{
					Toast.makeText(activity.getActivity().getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
				}	
			}else{
				Toast.makeText(activity.getActivity().getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			}

		}

		final TelephoneFeeChargingActivity activity;

		TelephoneFeeChargingActivity$3(TelephoneFeeChargingActivity to) {
			activity = to;
		}
	}
