/*
 * Reports Volley errors from the citizen card verification request as toasts.
 */
package com.daltafen.pay;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class OpenCardAccountVerifyErrorListener implements ErrorListener {

    final OpenCardAccount account;

    OpenCardAccountVerifyErrorListener(OpenCardAccount openCardAccount) {
        this.account = openCardAccount;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        Log.d("arg0", "验证市民卡arg0-----------------------------------" + arg0.toString());
        // A non-null message always wins and gives "connection error". "Network error" appears
        // only when the message is null and there is no network response. Otherwise the user sees
        // nothing.
        if (arg0.getMessage() != null) {
            Toast.makeText(account.getApplicationContext(), "连接异常",
                    Toast.LENGTH_SHORT).show();
        } else if (arg0.networkResponse == null) {
            Toast.makeText(account.getApplicationContext(), "网络异常",
                    Toast.LENGTH_SHORT).show();
        }

    }

}
