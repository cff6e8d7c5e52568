package com.daltafen.ui;

import android.view.View;
import android.widget.AdapterView;

		/**
		 * Keeps the chosen payment method: position 0 is the consumption account, position p ≥ 1
		 * is the signed card select_judge[p-1].
		 */
		class TelephoneFeeChargingActivity$3$1 implements AdapterView.OnItemSelectedListener{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id)
			{
				parentListener.activity.no=position;
			}
			public void onNothingSelected(AdapterView<?> parent)
			{

			}

			final TelephoneFeeChargingActivity$3 parentListener;

			TelephoneFeeChargingActivity$3$1(TelephoneFeeChargingActivity$3 to) {
				parentListener = to;
			}
		}
