/*
 * A JSON Volley request for OpenCardAccount that sends the stored session cookie. It reads the
 * static OpenCardAccount.sessionCookie, which SessionCookieRequest fills from a Set-Cookie header,
 * so a cookie-capturing request must have completed first for the session to carry over.
 */
package com.daltafen.pay;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.AuthFailureError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.JsonObjectRequest;

class CookieJsonRequest extends JsonObjectRequest {

    final OpenCardAccount account;

    CookieJsonRequest(OpenCardAccount account, int method, String url, JSONObject jsonRequest,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.account = account;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        // 获取session的code并设置到header中
        Map<String, String> headers = null;
        // A null or empty cookie falls through to the default headers, so the request goes out
        // without a session.
        if (OpenCardAccount.sessionCookie != null && OpenCardAccount.sessionCookie.length() > 0) {
            // A fresh map replaces the default headers rather than adding to them, so the request
            // carries only the cookie header.
            headers = new HashMap<String, String>();
            headers.put("cookie", OpenCardAccount.sessionCookie);
            Log.d("调试", "headers----------------" + headers.keySet());
        } else {
            headers = super.getHeaders();
        }
        return headers;
    }

}
