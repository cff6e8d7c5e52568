/*
 * Handles the recharge reply on RechargeAffirmActivity. On success with a message, it toasts the
 * formatted new balance and sends message 13 to the activity's ChangeHandler; on failure, it
 * toasts errorMsg. Parse errors are only printed, and the activity is not finished here.
 */
package com.daltafen.partnercard;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltafen.util.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeResponseListener implements Response.Listener<JSONObject> {

	final RechargeAffirmActivity activity;
	
	RechargeResponseListener(RechargeAffirmActivity activity) {
		this.activity = activity;
	}
	
	@Override	
	public void onResponse(JSONObject response) {
		handleRechargeResponse(response);
	}
	
	public void handleRechargeResponse(JSONObject result) {
		try {
			JSONObject params = new JSONObject(result.toString());
			String callback = result.toString();
			Log.d("aa", "==========================" + callback);
			JSONObject head, message;
			head = new JSONObject(params.getString("head"));
			
			if (head.getString("isSuccessful").equals("true")) {
				// A successful head without a message gives no toast and no handler message.
				if (!params.isNull("message")) {
					message = new JSONObject(params.getString("message"));
					try {
						
						String balance = CommonUtil.formatAmount(Long.valueOf(message.getString("balance")));
						Toast.makeText(activity.getApplicationContext(), "充值成功，当前市民卡账户余额为" + balance + "元", Toast.LENGTH_SHORT)
						.show();
						// Runs only after balance parses, so a non-numeric balance skips the
						// handler message.
						activity.handler.sendEmptyMessage(13);
					} catch (NumberFormatException nfe) {
						nfe.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				Toast.makeText(activity.getApplicationContext(), head.getString("errorMsg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
