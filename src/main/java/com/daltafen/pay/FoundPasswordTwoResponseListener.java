/*
 * Handles the JSON reply to FoundPasswordTwoActivity's password-reset request. Volley's onResponse
 * forwards it to handleResponse, which reads the "head" object. On success it closes the screen;
 * on a client-key error it re-registers through RegistrationRequest with the activity's handler;
 * otherwise it toasts the server's errorMsg.
 */
package com.daltafen.pay;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.daltafen.util.RegistrationRequest;

import org.json.JSONException;
import org.json.JSONObject;

class FoundPasswordTwoResponseListener implements Listener<JSONObject>{

	final FoundPasswordTwoActivity foundPasswordTwoActivity;
	
	FoundPasswordTwoResponseListener(FoundPasswordTwoActivity activity){
		foundPasswordTwoActivity=activity;
	}
	
	public void handleResponse(JSONObject response){
		Log.d("Msg", "找回密码----------------------"+response.toString());
		JSONObject jo;
		try {
			// The body is rebuilt from its string form, and head is read as a string and parsed
			// again. A missing head, isSuccessful, errorCode or errorMsg throws JSONException,
			// which is only printed.
			jo = new JSONObject(response.toString());
			//获取head
			JSONObject data=new JSONObject(jo.getString("head"));
			//发送成功
			if(data.getString("isSuccessful").equals("true")){
				// errorMsg is read before finish, so a success reply without it throws here and
				// the screen stays open.
				Toast.makeText(foundPasswordTwoActivity.getApplicationContext(), data.getString("errorMsg"), Toast.LENGTH_SHORT).show();
				
				//找回成功后关闭当前界面
				foundPasswordTwoActivity.finish();
			}else{
				if(data.getString("errorCode").equals("message.client.key.error")){
					RegistrationRequest.register(foundPasswordTwoActivity.getApplicationContext(),foundPasswordTwoActivity.handler);
				}else{
					Toast.makeText(foundPasswordTwoActivity.getApplicationContext(), data.getString("errorMsg"), Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResponse(JSONObject obj) {
		handleResponse(obj);
	}
}
