/*
 * Handles the sign-check reply for SuYuanActivity. A "resCode" of "0" loads the "resUrl" value
 * into the activity's WebView, and any other code shows the whole JSON reply in a toast.
 */
package com.zf.myzxing;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class SuYuanResponseListener implements Response.Listener<JSONObject> {

	final SuYuanActivity activity;
	
	SuYuanResponseListener(SuYuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {

		Log.d("success", "意见反馈-------------- " + response.toString());
		try {
			String code = null, url = null;
			JSONObject object = new JSONObject(response.toString());

			code = object.getString("resCode");

			// A reply missing resCode, or missing resUrl when the code is "0", throws
			// JSONException, which is only logged.
			if (code.equals("0")) {
				url = object.getString("resUrl");
				activity.webView.loadUrl(url);
				Log.d("URL", "URL-----" + url);
			} else {
				Toast.makeText(activity.getApplicationContext(),
						response.toString(), Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
