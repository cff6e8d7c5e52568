/*
 * Handles the JSON reply to a recharge check. A successful head with a non-null "message" opens
 * the account recharge screen and passes on the caller's "rec" extra. A successful head without a
 * bound card, or a failed head, shows a toast instead.
 */
package com.daltafen.partnercard;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltafen.ui.AccountRechargeActivity;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeCheckListener implements Response.Listener
{
  final RechargeWayActivity activity;

  RechargeCheckListener(RechargeWayActivity activity)
  {
    this.activity = activity;
  }

  public void handleCheckResponse(JSONObject response)
  {
	  try
    {
      JSONObject jsonObject=new JSONObject(response.toString());
		  Log.d("aa", "=========================="+response.toString());
		  // "head" is read as a string and parsed again. isSuccessful is compared as text, so a
		  // JSON boolean true also matches, because getString turns it into "true".
		  JSONObject json=new JSONObject(jsonObject.getString("head"));
		  if (json.getString("isSuccessful").equals("true"))
      {
          // a bound bank card comes back in "message"
          if (!jsonObject.isNull("message")) {
          Intent intent = new Intent(this.activity, AccountRechargeActivity.class);
          // The launching intent must carry a non-null "rec" extra. It is passed on as text under
          // the key "x".
          intent.putExtra("x", this.activity.launchIntent.getExtras().get("rec").toString());
          this.activity.startActivity(intent);
        }
          else
        Toast.makeText(this.activity.getApplicationContext(), "请先绑定银行卡。", Toast.LENGTH_SHORT).show();
      }
      else
    {
        Toast.makeText(this.activity.getApplicationContext(), json.getString("errorMsg"), Toast.LENGTH_SHORT).show();
      }
	 
    }
    catch (JSONException e)
    {
      // A malformed reply is only logged, and the user sees nothing.
      e.printStackTrace();
    }
  }

  @Override
  public void onResponse(Object response)
  {
    // Volley's raw listener type passes in an Object. The cast assumes a JsonObjectRequest
    // produced it.
    handleCheckResponse((JSONObject)response);
  }
}
