/*
 * Logs Volley errors for OpenCardAccount requests. It gives the user no feedback and does not
 * change any state.
 */
package com.daltafen.pay;

import android.util.Log;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class OpenCardAccountErrorLogListener implements ErrorListener {

    final OpenCardAccount account;

    OpenCardAccountErrorLogListener(OpenCardAccount openCardAccount) {
        this.account = openCardAccount;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        Log.d("error", "error-------- " + arg0);
    }

}
