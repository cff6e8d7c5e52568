/*
 * Fills the citizen card balance and recharge ceiling labels on CardInputActivity from the
 * checkCitizenCard reply, and toasts the server's errorMsg when the head reports failure. Both
 * values come from message as strings, are parsed as long, formatted by CommonUtil.formatAmount
 * and given the 元 suffix that RechargeClickListener later strips.
 */
package com.daltafen.partnercard;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltafen.util.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

class BalanceResponseListener implements Response.Listener<JSONObject> {

	final CardInputActivity activity;
	
	BalanceResponseListener(CardInputActivity activity) {
		this.activity = activity;
	}
	
	@Override		
	public void onResponse(JSONObject response) {
		handleBalance(response);		
	}

	public void handleBalance(JSONObject result) {
		Log.d("Msg", "VVV----------------------" + result.toString());
		try {			
			JSONObject params = new JSONObject(result.toString());
			JSONObject head = new JSONObject(
					params.getString("head"));
			if (head.getString("isSuccessful").equals("true")) {				
				JSONObject message = new JSONObject(
						params.getString("message"));
				
				// limitView is written before balanceView, so a non-numeric balance still leaves
				// the ceiling shown and usable by RechargeClickListener.
				activity.limitView.setText(CommonUtil.formatAmount(Long.valueOf(message.getString("balanceCeiling"))) + "元");
				activity.balanceView.setText(CommonUtil.formatAmount(Long.valueOf(message.getString("balance"))) + "元");  
			} else {
				Toast.makeText(activity.getApplicationContext(), head.getString("errorMsg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
