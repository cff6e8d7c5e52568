/*
 * Shows a short toast for a failed recharge check: "connection timeout" if the error has a
 * message, or "network error" if it has neither a message nor an HTTP response.
 */
package com.daltafen.partnercard;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RechargeCheckErrorListener implements Response.ErrorListener
{
  final RechargeWayActivity activity;

  RechargeCheckErrorListener(RechargeWayActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
	  if(error.getMessage()!=null){
      Toast.makeText(this.activity.getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
	  }else{
		  // An error with no message but with an HTTP response shows no toast.
		  if(error.networkResponse==null){
			  Toast.makeText(this.activity.getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
		  }
	  }
    
  }
}
