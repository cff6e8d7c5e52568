package com.daltafen.ui;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltafen.util.CommonUtil;
import com.selratro.csc.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

	/**
	 * Parses the amount list into four parallel arrays: order-price text, user-price text, raw
	 * userPrice and raw orderPrice.
	 */
	class TelephoneFeeChargingActivity$6 implements Response.Listener<JSONObject>{
		@Override
		public void onResponse(JSONObject josn) {
			
			try {
				JSONObject object=new JSONObject(josn.toString());
				
				Log.d("aa", "=========================="+josn.toString());
				JSONObject message_json = new JSONObject(object.getString("message"));
				JSONObject head=new JSONObject(object.getString("head"));
				if (head.getString("isSuccessful").equals("true")) {					
					// The list may arrive as one object or as an array; each shape is handled. Any
					// other shape leaves the arrays as they were.
					if(message_json.get("list") instanceof JSONObject){
				           //对于json对象的处理代码
				           // 是一个对象
						activity.lsts=new String[1];
						activity.lsts2=new String[1];
						activity.lsts3=new String[1];
						activity.lsts4=new String[1];
						
						JSONObject bills_json=message_json.getJSONObject("list");
						activity.addr.setText(bills_json.getString("state")+"-"+bills_json.getString("operator"));
										
						try {
							
							// If a price fails Long parsing, the text slots stay null, but the raw
							// strings below are still stored.
							activity.lsts[0]="充值金额:\t"+CommonUtil.formatAmount(Long.valueOf(bills_json.getString("orderPrice")))+"元";
							activity.lsts2[0]= "实付金额:\t"+CommonUtil.formatAmount(Long.valueOf(bills_json.getString("userPrice")))+"元";
						} catch (Exception e) {
							e.printStackTrace();
						}
						activity.lsts3[0]=bills_json.getString("userPrice");
						activity.lsts4[0]=bills_json.getString("orderPrice");		
					}else if(message_json.get("list") instanceof JSONArray) {
						JSONArray bills_arr = message_json.getJSONArray("list");
						 // 是一个数组
						activity.lsts=new String[bills_arr.length()];
						activity.lsts2=new String[bills_arr.length()];
						activity.lsts3=new String[bills_arr.length()];
						activity.lsts4=new String[bills_arr.length()];
						
						for(int i = 0; i < bills_arr.length(); i++){
							JSONObject bills_json = bills_arr.getJSONObject(i);
							// Overwritten for each entry, so addr ends up showing the last entry's
							// state and operator.
							activity.addr.setText(bills_json.getString("state")+"-"+bills_json.getString("operator"));							
						
							try {

								activity.lsts[i] = "充值金额:\t"+CommonUtil.formatAmount(Long.valueOf(bills_json.getString("orderPrice")))+"元";
								activity.lsts2[i] = "实付金额:\t"+CommonUtil.formatAmount(Long.valueOf(bills_json.getString("userPrice")))+"元";
							} catch (Exception e) {
								e.printStackTrace();
							}
							activity.lsts3[i] = bills_json.getString("userPrice");
							activity.lsts4[i] = bills_json.getString("orderPrice");		
						}
					}
					
				}else{
					Toast.makeText(activity.getActivity().getApplicationContext(), head.getString("errorMsg"), Toast.LENGTH_SHORT).show();
				}
				
				// Also runs when isSuccessful is not "true", so the spinner is rebuilt from
				// whatever lsts held before.
				activity. spinner_h=(Spinner) activity.mView.findViewById(R.id.spinner_h);
				activity. spinner_h.setPrompt("请选择充值金额："); 
				//将可选内容与ArrayAdapter连接起来 
				
				ArrayAdapter<String>  adapter_h =new ArrayAdapter<String>(activity.getActivity(),android.R.layout.simple_spinner_item,activity.lsts); 
				//设置下拉列表的风格 
				adapter_h.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
				 //将adapter 添加到spinner中 
				activity.spinner_h.setAdapter(adapter_h); 
				 //添加事件Spinner事件监听 
				activity.spinner_h.setOnItemSelectedListener(new TelephoneFeeChargingActivity$6$1(this)); 
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		final TelephoneFeeChargingActivity activity;

		TelephoneFeeChargingActivity$6(TelephoneFeeChargingActivity to) {
			activity = to;
		}
	}
