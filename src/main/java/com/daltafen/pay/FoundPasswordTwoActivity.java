/*
 * The second password-recovery screen checks an SMS code sent to the bound phone before a new
 * password is posted. initViews connects watchers and click listeners for the card number, code
 * and both password fields, creates a resend timer, and shows the bound phone number.
 * requestCheckCode, submitModifyByCardAndSms and submitModifyWithoutOld each post a head/message
 * JSON body and send the reply to their own listener pair. The first two use request subclasses
 * built with this activity, while the password submit uses a plain JsonObjectRequest. Every
 * request uses the 12 s, one-retry policy.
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

public class FoundPasswordTwoActivity extends Activity
{
  /**
   * Static and volatile, so every instance shares one value, and a write from any thread is seen
   * at once by readers on other threads.
   */
  public static volatile String sessionCookie
;
  /**
   * This static flag is shared by every instance for the life of the process. Nothing in this
   * class writes it.
   */
  public static boolean smsVerified = false;
  ResendCodeTimer countDownTimer;
  private Button returnButton;
  private TextView titleView;
  private ImageButton titleButton;
  
  private Button confirmTwoButton;
  EditText cardNumberInput;
  EditText noteInput;
  EditText passwordInput;
  EditText passwordAgainInput;
  Button noteButton;

  /**
   * Unlike the first recovery screen, these are instance fields, so each new activity starts them
   * as empty strings.
   */
  String cardNo = "";
  private String passwordCache = "";
  String password = "";
  String confirmPassword = "" ;

  Handler handler = new FoundPasswordTwoHandler(this);
  private TextView phoneView;

  /**
   * Posts the given code together with the stored mobile number, not one typed here. The reply
   * goes to CodeResponseListener, and failures go to NetworkErrorListener.
   */
  final void requestCheckCode(String code)
  {
    RequestQueue requestQueue = CardApplication.getRequestQueue(this);
    String url = CommonUtil.getUrl() + "checkcode/checkCode";
    Map paramsMap = new HashMap();
    Map headerParams = new HashMap();
    headerParams.put("appId", "YOUR_APP_ID");
    headerParams.put("sign", "YOUR_SIGN");
    headerParams.put("version", "1.0");
    headerParams.put("timestamp", "20141013171958");
    Map messageParams = new HashMap();
    messageParams.put("passwordCode", code);
    messageParams.put("mobilePhone", UserPrefs.getMobile(getApplicationContext()));
    paramsMap.put("head", new JSONObject(headerParams));
    paramsMap.put("message", new JSONObject(messageParams));
    JSONObject jsonObject = new JSONObject(paramsMap);
    // This request subclass is built with the activity, unlike the plain request in
    // submitModifyWithoutOld.
    JsonObjectRequest request = new FoundPasswordCookieRequest(this, Method.POST, url, jsonObject, new CodeResponseListener(this), new NetworkErrorListener(this));
    request.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0F));
    requestQueue.add(request);
  }

  private void initTitleBar() {
	  titleView = (TextView) findViewById(R.id.zonecenter);
	  titleView.setText("找回密码");
	  returnButton = (Button) findViewById(R.id.returns);
	  returnButton.setVisibility(View.VISIBLE);
	  titleButton = (ImageButton) findViewById(R.id.title_btn);
	  titleButton.setVisibility(View.GONE);
	  returnButton.setOnClickListener(new PasswordTwoCloseListener(this));
  }

  private void initViews()
  {
	  
    this.cardNumberInput = ((EditText)findViewById(R.id.pay_change_two_card));
    this.noteInput = ((EditText)findViewById(R.id.pay_note_input));
    this.passwordInput = ((EditText)findViewById(R.id.pay_name_password));
    this.passwordAgainInput = ((EditText)findViewById(R.id.pay_name_password_again));
    this.noteButton = ((Button)findViewById(R.id.pay_note_button));
    this.confirmTwoButton = ((Button)findViewById(R.id.pay_confirm_two_btn));
    // The timer is built once per screen from 60000 L and 1000 L, before the listeners that share
    // this activity are attached.
    this.countDownTimer = new ResendCodeTimer(this, 60000L, 1000L);
    this.cardNumberInput.addTextChangedListener(new CardInputWatcher(this));
    this.noteButton.setOnClickListener(new CardVerifyClickListener(this));
    this.noteInput.addTextChangedListener(new NoteInputWatcher(this));
    this.passwordInput.addTextChangedListener(new PasswordInputWatcher(this));
    this.passwordAgainInput.addTextChangedListener(new PasswordTwoWatcher(this));
    this.confirmTwoButton.setOnClickListener(new FoundPasswordTwoClickListener(this));
    this.phoneView = ((TextView)findViewById(R.id.pay_found_phone));
    // The bound number is shown in full here, while OpenCardAccount masks it.
    this.phoneView.setText("您绑定的手机号:" + UserPrefs.getMobile(getApplicationContext()) + "  请按照提示操作");
  }

  /**
   * The body holds only stored values: userId, the bound mobile number and the citizen card
   * number. Nothing typed on this screen is included.
   */
  final void submitModifyByCardAndSms()
  {
    RequestQueue requestQueue = CardApplication.getRequestQueue(this);
    String url = CommonUtil.getUrl() + "onlineAccount/modifyPasswordByCitizenCardAndSMSCode";
    Map paramsMap = new HashMap();
    Map headerParams = new HashMap();
    headerParams.put("appId", "YOUR_APP_ID");
    headerParams.put("sign", "YOUR_SIGN");
    headerParams.put("version", "1.0");
    headerParams.put("timestamp", "20141013171958");
    Map messageParams = new HashMap();
    messageParams.put("userId", UserPrefs.getUserId(getApplicationContext()));
    messageParams.put("mobilePhone", UserPrefs.getMobile(getApplicationContext()));
    messageParams.put("citizenCardNum", UserPrefs.getCitizenCardId(getApplicationContext()));
    paramsMap.put("head", new JSONObject(headerParams));
    paramsMap.put("message", new JSONObject(messageParams));
    JSONObject jsonObject = new JSONObject(paramsMap);
    // The reply goes to CodeFetchResponseListener, and failures go to RequestErrorListener.
    JsonObjectRequest request = new SessionJsonRequest(this, Method.POST, url, jsonObject, new CodeFetchResponseListener(this), new RequestErrorListener(this));
    request.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0F));
    requestQueue.add(request);
  }

  /**
   * Same endpoint and body layout as the first screen's submitModifyWithoutOld. The difference is
   * that cardNo and password are this instance's fields and replies go to this screen's listeners.
   */
  public void submitModifyWithoutOld()
  {
    String hardWareNum = "";
    try
    {
      // If SHA-1 is unavailable, the exception is only logged and hardwareNum goes out as "".
      hardWareNum = CommonUtil.sha1(CommonUtil.getDeviceId(this));
      Log.d("hardWareNum", "sign------------------" + hardWareNum);
    }
    catch (NoSuchAlgorithmException e)
    {
      e.printStackTrace();
    }
    // the new password is encrypted with the stored hex key and sent as hex
    byte[] key = CommonUtil.hexToBytes(UserPrefs.getHardwareNum(getApplicationContext()));
    // The key comes from the stored hex hardware number. The freshly hashed device id is sent
    // separately as hardwareNum.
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
    messageParams.put("idCardNum", UserPrefs.getIdCardNum(getApplicationContext()));
    messageParams.put("hardwareNum", hardWareNum);
    messageParams.put("sign", finalSign);
    messageParams.put("encryptfashion", "0");
    paramsMap.put("head", new JSONObject(headerParams));
    paramsMap.put("message", new JSONObject(messageParams));
    JSONObject jsonObject = new JSONObject(paramsMap);
    JsonObjectRequest request = new JsonObjectRequest(Method.POST, url, jsonObject, new FoundPasswordTwoResponseListener(this), new FoundPasswordTwoErrorListener(this));
    // The first try allows 12000 ms. With multiplier 1.0 the single retry allows 24000 ms, so a
    // failure shows up after about 36 s.
    request.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0F));
    requestQueue.add(request);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // The layout must be set before initTitleBar and initViews look up their views.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pay_found_password_two);
    initTitleBar();
    initViews();
  }
}
