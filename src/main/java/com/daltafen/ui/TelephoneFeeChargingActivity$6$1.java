package com.daltafen.ui;

import android.view.View;
import android.widget.AdapterView;

		class TelephoneFeeChargingActivity$6$1 implements AdapterView.OnItemSelectedListener{			 
			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int position, 
					long id) 
	                { 
	                	// The four arrays are parallel, so one position selects the shown amounts
	                	// and the raw prices together. int_amountof takes userPrice and int_normal
	                	// takes orderPrice.
	                	parentListener.activity.practical.setText(parentListener.activity.lsts2[position]);// 实付金额
	                	parentListener.activity.real_pay=parentListener.activity.lsts2[position];
	                	parentListener.activity.amountof=parentListener.activity.lsts[position];
	                	parentListener.activity.int_amountof=parentListener.activity.lsts3[position];
	                	parentListener.activity.int_normal=parentListener.activity.lsts4[position];
	                } 
	                public void onNothingSelected(AdapterView<?> parent) 
	                { 
	            
	                } 

			TelephoneFeeChargingActivity$6 parentListener;

			TelephoneFeeChargingActivity$6$1(TelephoneFeeChargingActivity$6 to) {
				parentListener = to;
			}
		}
