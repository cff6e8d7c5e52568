package com.daltafen.pay;

import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.JsonObjectRequest;

class SessionCookieRequest extends JsonObjectRequest {

    final OpenCardAccount account;

    SessionCookieRequest(OpenCardAccount account, int method, String url,
            JSONObject jsonRequest, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.account = account;
    }

    // 截取header中session的code
    @Override
    protected Response<JSONObject> parseNetworkResponse(
            NetworkResponse response) {
        Response<JSONObject> r = super.parseNetworkResponse(response);
        Map<String, String> mHeaderMap = response.headers;
        // A response without Set-Cookie keeps the code stored before.
        String sharedwithcookies = mHeaderMap.get("Set-Cookie");
        // Keeps only the part before the first semicolon, if any: "JSESSIONID=abc; Path=/" gives
        // "JSESSIONID=abc". Being static, every later CookieJsonRequest sends it until it is
        // overwritten.
        if (sharedwithcookies != null) {
            OpenCardAccount.sessionCookie = sharedwithcookies.split(";")[0];
        }
        Log.d("sessionid", "sessionid----------------");
        return r;
    }

}
