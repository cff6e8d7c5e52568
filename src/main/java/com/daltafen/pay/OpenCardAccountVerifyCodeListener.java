/*
 * Handles the reply to the phone verification code check. On success it sets the static
 * OpenCardAccount.phoneVerified flag and shows a success toast. Otherwise it shows the server's
 * error text.
 */
package com.daltafen.pay;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

class OpenCardAccountVerifyCodeListener implements Listener<JSONObject> {

    final OpenCardAccount account;

    OpenCardAccountVerifyCodeListener(OpenCardAccount openCardAccount) {
        this.account = openCardAccount;
    }

    // 验证验证码
    public void parseVerifyCodeResponse(JSONObject response) {
        Log.d("response", "验证码----------------" + response.toString());
        // parse
        try {
            JSONObject responsejson = new JSONObject(response.toString());
            JSONObject head_json = new JSONObject(responsejson.getString("head"));
            // getString throws if "errorCode" is absent, so such a reply skips both branches even
            // when it reports success.
            Log.d("ab", "ab------------" + head_json.getString("errorCode"));
            String isSuccessful = head_json.getString("isSuccessful");
            if (isSuccessful.equals("true")) {
                // The flag is static, so it outlives this activity instance and stays true until
                // other code resets it.
                OpenCardAccount.phoneVerified = true;
                Toast.makeText(account.getApplicationContext(), "验证成功",
                        Toast.LENGTH_SHORT).show();
            } else {

                Toast.makeText(account.getApplicationContext(), head_json.getString("errorMsg"),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A parse failure leaves phoneVerified unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject arg0) {

        parseVerifyCodeResponse(arg0);
    }

}
