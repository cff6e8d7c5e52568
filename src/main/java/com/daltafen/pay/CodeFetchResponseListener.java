/*
 * Receives the reply to a verification-code send request and only logs it. No toast or state
 * change follows, whether the request succeeded or failed.
 */
package com.daltafen.pay;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 监听器
 */
class CodeFetchResponseListener implements Response.Listener {
  final FoundPasswordTwoActivity foundPasswordTwoActivity;

  CodeFetchResponseListener(FoundPasswordTwoActivity foundPasswordTwoActivity) {
    this.foundPasswordTwoActivity = foundPasswordTwoActivity;
  }

  /*
   * 获取验证码返回信息
   * 
   * @param response
   */
  public void handleCodeSent(JSONObject response) {
    Log.d("response", "获取验证吗----------------" + response.toString());
  }

  @Override
  public void onResponse(Object response) {
    // The cast assumes a JSONObject reply, as the other listeners do.
    handleCodeSent((JSONObject) response);
  }
}
