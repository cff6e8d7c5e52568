/*
 * Success listener for the send-code request of OpenCardAccount. It only logs the server reply.
 */
package com.daltafen.pay;

import android.util.Log;

import com.android.volley.Response.Listener;

import org.json.JSONObject;

class OpenCardAccountSendCodeListener implements Listener<JSONObject> {

    final OpenCardAccount account;

    OpenCardAccountSendCodeListener(OpenCardAccount openCardAccount) {
        this.account = openCardAccount;
    }

    /**
     * The reply is not parsed, so a server-side failure looks the same as success to the user.
     */
    public void logSendCodeResponse(JSONObject response) {
        Log.d("response", "获取验证----------------" + response.toString());
    }

    @Override
    public void onResponse(JSONObject arg0) {
        logSendCodeResponse(arg0);

    }

}
