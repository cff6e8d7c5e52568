/*
 * Resets the payment password in two stages on one screen: the card and ID numbers are checked
 * first, then a new password is sent. initViews attaches text watchers and click listeners, each
 * given this activity, to drive the screen. The two submit methods read the static cardNo,
 * idCardNum and password fields, not the inputs, so those must be filled before either is called.
 * submitModifyByCard posts the card and ID pair, and submitModifyWithoutOld posts the encrypted
 * new password. Each sends its reply to its own response and error listener pair. The new-password
 * section starts hidden.
 */
package com.daltafen.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.application.CardApplication;
import com.daltafen.util.CommonUtil;
import com.daltafen.util.UserPrefs;
import com.selratro.csc.R;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FoundPasswordOneActivity extends Activity
{
  /**
   * Static, so one value is shared by every instance of this screen and survives the activity
   * being recreated.
   */
  static String cardNo = "";
  static String idCardNum = "";
  static String password = "";
  static String confirmPassword = "";
  private Button returnButton;
  private TextView titleView;
  private ImageButton titleButton;
  
  private Button confirmOneButton;
  EditText cardNumberInput;
  EditText idCardInput;
  Button msgConfirmButton;
  LinearLayout setPasswordLayout;
  EditText newPasswordInput;
  EditText confirmPasswordInput;
  Handler handler = new FoundPasswordOneHandler(this);

  private void initTitleBar()
  {
	titleView = (TextView) findViewById(R.id.zonecenter);
	titleView.setText("找回密码");
	returnButton = (Button) findViewById(R.id.returns);
	returnButton.setVisibility(View.VISIBLE);
	titleButton = (ImageButton) findViewById(R.id.title_btn);
	titleButton.setVisibility(View.GONE);
	returnButton.setOnClickListener(new PasswordCloseListener(this));
    // Hides the second-stage layout so that only the card and ID inputs show at first. initViews
    // looks up the same view again.
    this.setPasswordLayout = ((LinearLayout)findViewById(R.id.pay_one_set_word));
    this.setPasswordLayout.setVisibility(View.GONE);
  }

  private void initViews()
  {
    this.cardNumberInput = ((EditText)findViewById(R.id.pay_change_one_card));
    this.idCardInput = ((EditText)findViewById(R.id.pay_change_one_idcard));
    this.newPasswordInput = ((EditText)findViewById(R.id.pay_change_one_new));
    this.confirmPasswordInput = ((EditText)findViewById(R.id.pay_change_one_agin));
    this.msgConfirmButton = ((Button)findViewById(R.id.pay_msg_confirm_btn));
    this.confirmOneButton = ((Button)findViewById(R.id.pay_confirm_one_btn));
    this.setPasswordLayout = ((LinearLayout)findViewById(R.id.pay_one_set_word));
    // Each watcher and listener gets this activity so it can reach the fields and submit methods.
    this.cardNumberInput.addTextChangedListener(new CardNumberWatcher(this));
    this.idCardInput.addTextChangedListener(new IdCardWatcher(this));
    this. msgConfirmButton.setOnClickListener(new CardNumberSubmitListener(this));
    this.newPasswordInput.addTextChangedListener(new PasswordWatcher(this));
    this. confirmPasswordInput.addTextChangedListener(new   ConfirmPasswordWatcher(this));
    this.confirmOneButton.setOnClickListener(new PasswordSubmitClickListener(this));
  }

  /**
   * Posts the static cardNo and idCardNum, with the stored userId, to the card-and-ID endpoint. A
   * reply goes to AccountCheckResponseListener, and a failure goes to
   * FoundPasswordOneErrorListener.
   */
  public void submitModifyByCard()
  {
    // Every call uses the app's one request queue.
    RequestQueue requestQueue = CardApplication.getRequestQueue(this);
    String url = CommonUtil.getUrl() + "onlineAccount/modifyPassByCitizenCardAndIdCard";
    Log.d("JSONDataUrl", "JSONDataUrl---------------" + url);
    Map paramsMap = new HashMap();
    Map headerParams = new HashMap();
    headerParams.put("appId", "YOUR_APP_ID");
    headerParams.put("sign", "YOUR_SIGN");
    headerParams.put("version", "1.0");
    headerParams.put("timestamp", "20141013171958");
    Map messageParams = new HashMap();
    messageParams.put("userId", UserPrefs.getUserId(getApplicationContext()));
    messageParams.put("cardno",cardNo);
    messageParams.put("idCardNum", idCardNum);
    // The nested maps become nested JSON objects, so the body has the shape
    // {"head":{appId,sign,version,timestamp},"message":{userId,cardno,idCardNum}}.
    paramsMap.put("head", new JSONObject(headerParams));
    paramsMap.put("message", new JSONObject(messageParams));
    JSONObject jsonObject = new JSONObject(paramsMap);
    JsonObjectRequest request = new JsonObjectRequest(Method.POST, url, jsonObject, new AccountCheckResponseListener(this), new FoundPasswordOneErrorListener(this));
    // Sets a 12000 ms first timeout, 1 retry and a backoff multiplier of 1.0. Volley adds timeout
    // × multiplier before the retry, so the second try gets 24000 ms. A dead connection can
    // therefore take about 36 s before the error listener runs.
    request.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0F));
    requestQueue.add(request);
  }

  public void submitModifyWithoutOld()
  {
    String hardWareNum = "";
    try
    {
      // If SHA-1 is unavailable, the exception is only logged and hardwareNum is sent as "".
      hardWareNum = CommonUtil.sha1(CommonUtil.getDeviceId(this));
      Log.d("hardWareNum", "sign------------------" + hardWareNum);
    }
    catch (NoSuchAlgorithmException e)
    {
      e.printStackTrace();
    }
    // the new password is encrypted with the stored hex key and sent as hex
    byte[] key = CommonUtil.hexToBytes(UserPrefs.getHardwareNum(getApplicationContext()));
    // The AES key comes from the stored hardware number, not from the hash just computed. That
    // hash goes out separately as hardwareNum.
    String finalSign = CommonUtil.toHexString(CommonUtil.aesEncrypt(password, key));
    RequestQueue requestQueue = CardApplication.getRequestQueue(this);
    String url = CommonUtil.getUrl() + "onlineAccount/modifyPasswordWithoutOldPassword";
    Log.d("JSONDataUrl", "JSONDataUrl---------------" + url);
    Map paramsMap = new HashMap();
    Map headerParams = new HashMap();
    headerParams.put("appId", "YOUR_APP_ID");
    headerParams.put("sign", "YOUR_SIGN");
    headerParams.put("version", "1.0");
    headerParams.put("timestamp", "20141013171958");
    Map messageParams = new HashMap();
    messageParams.put("userId", UserPrefs.getUserId(getApplicationContext()));
    messageParams.put("cardno", cardNo);
    // idCardNum here is read from stored preferences, not from the static field filled in stage
    // one.
    messageParams.put("idCardNum", UserPrefs.getIdCardNum(getApplicationContext()));
    messageParams.put("hardwareNum", hardWareNum);
    messageParams.put("sign", finalSign);
    messageParams.put("encryptfashion", "0");
    paramsMap.put("head", new JSONObject(headerParams));
    paramsMap.put("message", new JSONObject(messageParams));
    JSONObject jsonObject = new JSONObject(paramsMap);
    // This pair differs from submitModifyByCard, so the reset result is handled apart from the
    // card check.
    JsonObjectRequest request = new JsonObjectRequest(Method.POST, url, jsonObject, new PasswordResetResponseListener(this), new PasswordResetErrorListener(this));
    request.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0F));
    requestQueue.add(request);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // setContentView must run before initTitleBar and initViews, because both look up views in
    // this layout.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pay_found_password_one);
    initTitleBar();
    initViews();
  }
}
