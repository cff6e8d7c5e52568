/*
 * Volley delivers the login reply to onResponse, which casts it to JSONObject and passes it to
 * handleLoginResponse. That method reparses the text, then reads "head" and, on success, "message"
 * as JSON objects held in string fields. Any JSONException is printed and the login screen stays
 * open.
 */
package com.daltafen.userloginandregister;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltafen.util.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the login reply. On success it saves the profile to UserPrefs, posts message 16 to
 * rightMenuHandler and closes login. On failure it shows the server's errorMsg.
 */
class LoginResponseListener implements Response.Listener{
	final LoginUserActivity activity;

	LoginResponseListener(final LoginUserActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleLoginResponse(final JSONObject response) {
		Log.d("Msg", "登陆----------------------" + response.toString());
			JSONObject js;
			try {
				js = new JSONObject(response.toString());
			
			final JSONObject head=new JSONObject(js.getString("head"));
			if(head.getString("isSuccessful").equals("true")){
				final JSONObject message=new JSONObject(js.getString("message"));
				// citizenCardStatus decides how much is saved. "unbinded" stores status, mobile
				// and userId. "binded" and "activity" also store idCardNum, citizenCardId and
				// realName. Any other status saves nothing, yet message 16 is still sent and the
				// screen closed.
				if(message.getString("citizenCardStatus").equals("unbinded")){
					// Each getString in a branch must find its key. A missing key throws midway,
					// keeps the setters already applied and skips both message 16 and finish().
					UserPrefs.setCitizenCardStatus(activity.getApplicationContext(), message.getString("citizenCardStatus"));
					UserPrefs.setMobile(activity.getApplicationContext(), message.getString("mobile"));
					UserPrefs.setUserId(activity.getApplicationContext(), message.getString("userId"));
				}else if (message.getString("citizenCardStatus").equals("binded")) {
					UserPrefs.setCitizenCardStatus(activity.getApplicationContext(), message.getString("citizenCardStatus"));
					UserPrefs.setMobile(activity.getApplicationContext(), message.getString("mobile"));
					UserPrefs.setUserId(activity.getApplicationContext(), message.getString("userId"));
					UserPrefs.setIdCardNum(activity.getApplicationContext(), message.getString("idCardNum"));
					UserPrefs.setCitizenCardId(activity.getApplicationContext(), message.getString("citizenCardId"));
					UserPrefs.setRealName(activity.getApplicationContext(), message.getString("realName"));
				}else if (message.getString("citizenCardStatus").equals("activity")) {
					UserPrefs.setCitizenCardStatus(activity.getApplicationContext(), message.getString("citizenCardStatus"));
					UserPrefs.setMobile(activity.getApplicationContext(), message.getString("mobile"));
					UserPrefs.setUserId(activity.getApplicationContext(), message.getString("userId"));
					UserPrefs.setIdCardNum(activity.getApplicationContext(), message.getString("idCardNum"));
					UserPrefs.setCitizenCardId(activity.getApplicationContext(), message.getString("citizenCardId"));
					UserPrefs.setRealName(activity.getApplicationContext(), message.getString("realName"));
				}
				activity.rightMenuHandler.sendEmptyMessage(16);
				activity.finish();
			}else {
				// A failed login leaves stored preferences untouched and the screen open.
				Toast.makeText(activity.getApplicationContext(), head.getString("errorMsg"), Toast.LENGTH_SHORT).show();
			}
				
			} catch (final JSONException e) {
				e.printStackTrace();
			}

	}


	@Override
	public void onResponse(final Object response) {
		handleLoginResponse((JSONObject)response);
	}
}
