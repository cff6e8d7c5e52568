package com.daltafen.ui;

import android.view.View;

	class TelephoneFeeChargingActivity$5 implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Opens the right menu for the tapped view.
			activity.showRightMenu(v);
		}

		final TelephoneFeeChargingActivity activity;

		TelephoneFeeChargingActivity$5(TelephoneFeeChargingActivity to) {
			activity = to;
		}
	}
