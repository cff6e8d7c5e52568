/*
 * Handles the response that looks up a citizen card number for OpenCardAccount. On success it
 * fills the card ID field. On failure it shows the server's error text. Malformed JSON is only
 * printed.
 */
package com.daltafen.pay;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

class OpenCardAccountCitizenIdListener implements Listener<JSONObject> {

    final OpenCardAccount account;

    OpenCardAccountCitizenIdListener(OpenCardAccount openCardAccount) {
        this.account = openCardAccount;
    }

    // 获取市民卡号
    public void parseCitizenIdResponse(JSONObject response) {
        Log.d("success", "得到CitizenID-------------- " + response.toString());
        // parse
        try {
            JSONObject responsejson = new JSONObject(response.toString());
            // getString on a nested object returns its JSON text, and that text is parsed again
            // here, so "message" and "head" may arrive either as objects or as JSON strings.
            JSONObject message_json = new JSONObject(responsejson.getString("message"));
            JSONObject head_json = new JSONObject(responsejson.getString("head"));
            String isSuccessful = head_json.getString("isSuccessful");
            // A boolean true read through getString also yields "true", so both forms count as
            // success.
            if (isSuccessful.equals("true")) {
                account.cardIdInput.setText(message_json.getString("citizenCardNum"));
            } else {
                Toast.makeText(account.getApplicationContext(), head_json.getString("errorMsg"),
                        Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            // A missing "message", "head", "isSuccessful" or "citizenCardNum" key lands here, so
            // the user sees nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject arg0) {
        parseCitizenIdResponse(arg0);
    }
}
