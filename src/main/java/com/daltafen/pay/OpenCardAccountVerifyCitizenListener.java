/*
 * Handles the citizen card verification reply for OpenCardAccount. On success it opens
 * OpenCardPassword and closes the current screen. On failure it shows the server's error message.
 */
package com.daltafen.pay;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

class OpenCardAccountVerifyCitizenListener implements Listener<JSONObject> {

    final OpenCardAccount account;

    OpenCardAccountVerifyCitizenListener(OpenCardAccount openCardAccount) {
        this.account = openCardAccount;
    }

    public void parseVerifyResponse(JSONObject response) {
        Log.d("responsessss", "验证市民卡-----------------------------------" + response.toString());
        // parse
        try {
            JSONObject responsejson = new JSONObject(response.toString());
            // Only the "head" object is read; a body without it throws and ends in the catch block
            // below.
            JSONObject head_json = new JSONObject(responsejson.getString("head"));
            String isSuccessful = head_json.getString("isSuccessful");
            if (isSuccessful.equals("true")) {
                // Starting the next screen before finish() means the user lands on the password
                // setup and cannot go back to this form.
                Intent in = new Intent(account, OpenCardPassword.class);
                account.startActivity(in);
                account.finish();
            } else {

                Toast.makeText(account.getApplicationContext(), head_json.getString("errorMsg"),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing "isSuccessful" or "errorMsg" key ends here silently.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject arg0) {
        parseVerifyResponse(arg0);
    }

}
