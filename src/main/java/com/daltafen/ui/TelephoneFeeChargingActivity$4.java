package com.daltafen.ui;

import android.view.View;

	class TelephoneFeeChargingActivity$4 implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Opens the left menu for the tapped view.
			activity.showLeftMenu(v);
		}

		final TelephoneFeeChargingActivity activity;

		TelephoneFeeChargingActivity$4(TelephoneFeeChargingActivity to) {
			activity = to;
		}
	}
