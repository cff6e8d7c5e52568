package com.daltafen.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

	/**
	 * Loads the signed cards and appends them after the consumption-account label, so lst position
	 * p ≥ 1 pairs with select_judge[p-1].
	 */
	class TelephoneFeeChargingActivity$8 implements Response.Listener<JSONObject>{
		@Override
		public void onResponse(JSONObject josn) {
			
			// Added first on every response, even a failed one, which keeps the offset of one. lst
			// is never cleared here, so each call appends more entries.
			activity.lst.add(title);// 消费账户
			try {
				JSONObject object=new JSONObject(josn.toString());
				Log.d("aacc", "=========================="+josn.toString());
				JSONObject message_json = new JSONObject(object.getString("message"));
				JSONObject head=new JSONObject(object.getString("head"));
				if (head.getString("isSuccessful").equals("true")) {		
					Log.d("aacc", "==========================fff");
					// A single card arrives as an object and several arrive as an array.
					// select_judge is sized to match either way.
					if(message_json.get("signcontractcmpayList") instanceof JSONObject){
						JSONObject signcontractcmpays_json=message_json.getJSONObject("signcontractcmpayList");
						
						activity.select_judge=new String[1];
						// 是一个对象
						if (signcontractcmpays_json.getString("cardType").equals("0")) {
							activity.lst.add(signcontractcmpays_json.getString("bankName")+"  (尾号"+signcontractcmpays_json.getString("tail4num")+")"+"借记卡");	
							activity.select_judge[0]=signcontractcmpays_json.getString("id");
						}else{
							activity.lst.add(signcontractcmpays_json.getString("bankName")+"  (尾号"+signcontractcmpays_json.getString("tail4num")+")"+"信用卡");												
							activity.select_judge[0]=signcontractcmpays_json.getString("id");
							
						}						
						
					}else if(message_json.get("signcontractcmpayList") instanceof JSONArray){
						JSONArray signcontractcmpays_arr= message_json.getJSONArray("signcontractcmpayList");
						 // 是一个数组
						activity.select_judge=new String[signcontractcmpays_arr.length()];
						
						for(int i = 0; i < signcontractcmpays_arr.length(); i++){
							JSONObject signcontractcmpays_json = signcontractcmpays_arr.getJSONObject(i);
							if (signcontractcmpays_json.getString("cardType").equals("0")) {
								activity.lst.add(signcontractcmpays_json.getString("bankName")+"  (尾号"+signcontractcmpays_json.getString("tail4num")+")"+"借记卡");
								activity.select_judge[i]=signcontractcmpays_json.getString("id");
							}else{
								activity.lst.add(signcontractcmpays_json.getString("bankName")+"  (尾号"+signcontractcmpays_json.getString("tail4num")+")"+"信用卡");								
								activity.select_judge[i]=signcontractcmpays_json.getString("id");
								
							}
								
						}					
						
					}
				}else{
					Toast.makeText(activity.getActivity().getApplicationContext(), head.getString("errorMsg"), Toast.LENGTH_SHORT).show();
				}
					
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		final TelephoneFeeChargingActivity activity;

		private final String title;

		TelephoneFeeChargingActivity$8(TelephoneFeeChargingActivity to, String label) {
			activity = to;
			title = label;
		}
	}
