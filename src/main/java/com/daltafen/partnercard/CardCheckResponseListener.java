/*
 * Handles the partner card check reply. On success it shows the tick icon, sets cardValid and
 * shows the card's amount. On failure it shows the cross icon, clears and re-enables the input and
 * toasts errorMsg. Parse errors are only printed.
 */
package com.daltafen.partnercard;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltafen.util.CommonUtil;
import com.selratro.csc.R;

import org.json.JSONException;
import org.json.JSONObject;

class CardCheckResponseListener implements Response.Listener<JSONObject> {

	final CardInputActivity activity;
	
	CardCheckResponseListener(CardInputActivity activity) {
		this.activity = activity;
	}
	
	@Override		
	public void onResponse(JSONObject response) {
		handleCardCheck(response);		
	}

	public void handleCardCheck(JSONObject result) {
		Log.d("Msg", "验证卡状态----------------------" + result.toString());
		try {			
			JSONObject params = new JSONObject(result.toString());
			JSONObject head = new JSONObject(
					params.getString("head"));
			if (head.getString("isSuccessful").equals("true")) {
				
				activity.confirmLogoView.setVisibility(View.VISIBLE);
				activity.confirmLogoView.setImageResource(R.drawable.gou);
				// Set before amount is parsed. A bad amount therefore leaves the card marked valid
				// with amountView empty, and the recharge button then shows the password prompt.
				activity.cardValid = true;
					JSONObject message = new JSONObject(
							params.getString("message"));
					
					// 验证成功后显示伴侣卡金额
					activity.amountView.setText(CommonUtil.formatAmount(Long.valueOf(message.getString("amount"))) + "元");
				
			} else {
				activity.confirmLogoView.setVisibility(View.VISIBLE);
				activity.confirmLogoView.setImageResource(R.drawable.cuo);
				// Clearing the text fires CardInputWatcher, which hides the delete icon but starts
				// no new check because the length is no longer 18.
				activity.cardInputEdit.setText("");
				// Re-enabling undoes the lock that CardInputWatcher set at 18 characters, so a new
				// password can be typed.
				activity.cardInputEdit.setEnabled(true);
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
