/*
 * Lets the user unbind a bank contract by confirming it with an SMS code. Tapping the confirm
 * button calls getGainNote to ask the server to send a code and, at the same time, opens a dialog
 * where the user types it. The code button in that dialog calls cancelContract. Both requests are
 * asynchronous POSTs that share the contractId read in onCreate. The cancel request also sends the
 * tradeNo that only a successful send-code reply stores, so the two calls must happen in that
 * order.
 */
package com.daltafen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.application.CardApplication;
import com.daltafen.refreshView.CustomDialog;
import com.daltafen.util.CommonUtil;
import com.daltafen.util.UserPrefs;
import com.selratro.csc.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumerUseActivity extends Activity {

    private Button returns;
    private ImageButton title_btn;
    private TextView zonecenter;

    private Button queding;
    private Button quxiao;
    /**
     * Server reference returned by the send-code reply. It stays null until getGainNote's success
     * branch sets it, and cancelContract sends whatever value it holds at that moment.
     */
    String tradeNo;
    /**
     * Contract to unbind, taken from the launching intent's "keyId" extra. It is null if the extra
     * is absent, and both requests send it unchanged.
     */
    private String contractId = null;
    private String phone = null;
    /**
     * These three fields point to the dialog from the most recent confirm tap. They are reassigned
     * on every tap, so the cancelContract listeners always re-enable the latest code button.
     */
    CustomDialog codeDialog;
    Button code_btn;
    EditText code_input;

    /**
     * Asks the server to send an SMS code for this contract to the user's stored mobile number. It
     * does not wait for the reply; Volley delivers it later to the listeners below on the main
     * thread.
     */
    final void getGainNote() {
        RequestQueue mQueue = CardApplication.getRequestQueue(this);
        final String url = CommonUtil.getUrl() + "paymentGuide/sendSMSCodeGuide"; // 服务器端请求地址
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("appId", "YOUR_PAYMENT_APP_ID");
        map1.put("sign", "YOUR_PAYMENT_SIGN");
        map1.put("version", "1.0");
        map1.put("timestamp", "20141013171958");

        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("userId", UserPrefs.getUserId(this));
        map2.put("smsType", "3");
        map2.put("contractId", contractId);
        map2.put("mobileNo", UserPrefs.getMobile(this));

        // The body has the shape {"head": {...}, "message": {...}}. Each inner map is wrapped in a
        // JSONObject so it is written out as a nested object rather than a string.
        map.put("head", new JSONObject(map1));
        map.put("message", new JSONObject(map2));
        JSONObject obj = new JSONObject(map);

        Log.d("JSONDataUrl", "==========================" + url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, url, obj,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            JSONObject resp = new JSONObject(response.toString());
                            Log.d("8888", "==========================" + response.toString());

                            // Reading head with getString and parsing it again accepts head
                            // whether the server sends it as a nested object or as a JSON-encoded
                            // string.
                            JSONObject head = new JSONObject(resp.getString("head"));
                            String errorCode = head.getString("errorCode");

                            // This endpoint signals success through head.errorCode equal to "OK".
                            // The cancel endpoint instead uses head.isSuccessful equal to "true".
                            if (errorCode.equals("OK")) {

                                JSONObject message = new JSONObject(resp.getString("message"));
                                // Stored for the later cancel call. When the reply fails, only a
                                // toast is shown and tradeNo keeps its previous value.
                                tradeNo = message.getString("tradeNo");

                            } else {
                                Toast.makeText(getApplicationContext(), "获取短信失败",
                                        Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A non-null error message, as on a timeout, shows one toast. Otherwise a missing
                // network response shows another. An error with a null message but a present
                // response shows nothing.
                if (error.getMessage() != null) {
                    Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT)
                            .show();
                } else if (error.networkResponse == null) {
                    Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT)
                            .show();
                }

            }
        });
        // The first attempt waits 12 s, and there is one retry. Volley grows the timeout by
        // timeout times the multiplier, so with 1f the retry waits 12 + 12 = 24 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(12 * 1000, 1, 1f));
        mQueue.add(jsonObjectRequest);

    }

    /**
     * Sends the code the user typed together with contractId and the stored tradeNo to unbind the
     * contract. The caller disables code_btn first, and each reply path turns it back on.
     */
    final void cancelContract(String smsCode) {
        RequestQueue mQueue = CardApplication.getRequestQueue(this);
        final String url = CommonUtil.getUrl() + "paymentGuide/cancelContractGuide"; // 服务器端请求地址
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("appId", "YOUR_PAYMENT_APP_ID");
        map1.put("sign", "YOUR_PAYMENT_SIGN");
        map1.put("version", "1.0");
        map1.put("timestamp", "20141013171958");

        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("userId", UserPrefs.getUserId(this));
        map2.put("smsType", "3");
        map2.put("contractId", contractId);
        map2.put("tradeNo", tradeNo);
        map2.put("smsCode", smsCode);
        map2.put("mobileNo", UserPrefs.getMobile(this));

        map.put("head", new JSONObject(map1));
        map.put("message", new JSONObject(map2));
        JSONObject obj = new JSONObject(map);

        Log.d("JSONDataUrl", "==========================" + url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, url, obj,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Re-enabled before parsing, so the button works again even when the reply
                        // cannot be parsed and a JSONException is caught below.
                        code_btn.setClickable(true);
                        try {
                            JSONObject resp = new JSONObject(response.toString());
                            Log.d("8888", "==========================" + response.toString());
                            JSONObject head = new JSONObject(resp.getString("head"));
                            String isSuccessful = head.getString("isSuccessful");

                            if (isSuccessful.equals("true")) {
                                Toast.makeText(getApplicationContext(), "解绑成功，返回主页",
                                        Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(
                                        ConsumerUseActivity.this,
                                        MyZoneActivity.class);
                                startActivity(intent);
                                // On success, a fresh MyZoneActivity is started, then the instance
                                // held in MyZoneActivity.MyZone is finished, then this screen.
                                // This leaves the new zone screen on top.
                                MyZoneActivity.MyZone.finish();
                                finish();

                            } else {
                                Toast.makeText(getApplicationContext(), "解绑失败",
                                        Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Re-enables the button on network failure too, so the user can submit the code
                // again.
                code_btn.setClickable(true);
                if (error.getMessage() != null) {
                    Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT)
                            .show();
                } else if (error.networkResponse == null) {
                    Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT)
                            .show();
                }

            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(12 * 1000, 1, 1f));
        mQueue.add(jsonObjectRequest);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumer_use);

        // Must be read before any button can fire, because both requests send contractId.
        contractId = getIntent().getStringExtra("keyId");

        zonecenter = (TextView) findViewById(R.id.zonecenter);
        zonecenter.setText("银行卡解绑");
        returns = (Button) findViewById(R.id.returns);

        returns.setVisibility(View.VISIBLE);

        title_btn = (ImageButton) findViewById(R.id.title_btn);
        title_btn.setVisibility(View.GONE);

        returns = (Button) findViewById(R.id.returns);
        queding = (Button) findViewById(R.id.queding);

        queding.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each tap sends a new code request and builds and shows a new dialog. The fields
                // are then looked up inside that dialog's own layout.
                getGainNote();
                codeDialog = new CustomDialog(ConsumerUseActivity.this,
                        R.style.customDialog, R.layout.pay_code_dialog);
                codeDialog.show();

                code_input = (EditText) codeDialog.findViewById(R.id.code_input);
                code_btn = (Button) codeDialog.findViewById(R.id.code_btn);

                code_btn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The input is trimmed before checking, so a code made only of spaces
                        // counts as empty and shows the warning toast instead of sending.
                        if (!TextUtils.isEmpty(code_input.getText().toString()
                                .trim())) {
                            // Disabled until cancelContract gets a reply or an error, so repeated
                            // taps cannot send several cancel requests at once.
                            code_btn.setClickable(false);
                            cancelContract(code_input.getText().toString()
                                    .trim());

                        } else {
                            Toast.makeText(getApplicationContext(), "密码不能为空",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                });

            }

        });

        quxiao = (Button) findViewById(R.id.quxiao);
        quxiao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }

        });

        returns.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }

        });

    }

}
