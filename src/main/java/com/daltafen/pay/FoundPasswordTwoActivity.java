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
   * These are static, so a code or verified flag set by one instance is seen by later instances in
   * the same process.
   */
  public static volatile String verifyCode
;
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

  String cardNo = "";
  private String passwordCache = "";
  String password = "";
  String smsCode = "" ;

  Handler handler = new FoundPasswordTwoHandler(this);
  private TextView phoneView;

  /**
   * Sends the entered code with the stored mobile number, and the reply goes to
   * CodeResponseListener.
   */
  final void requestCheckCode(String paramString)
  {
    RequestQueue localRequestQueue = CardApplication.getRequestQueue(this);
    String str = CommonUtil.getUrl() + "checkcode/checkCode";
    Map localHashMap1 = new HashMap();
    Map localHashMap2 = new HashMap();
    localHashMap2.put("appId", "YOUR_APP_ID");
    localHashMap2.put("sign", "YOUR_SIGN");
    localHashMap2.put("version", "1.0");
    localHashMap2.put("timestamp", "20141013171958");
    Map localHashMap3 = new HashMap();
    localHashMap3.put("passwordCode", paramString);
    localHashMap3.put("mobilePhone", UserPrefs.getMobile(getApplicationContext()));
    localHashMap1.put("head", new JSONObject(localHashMap2));
    localHashMap1.put("message", new JSONObject(localHashMap3));
    JSONObject localJSONObject = new JSONObject(localHashMap1);
    JsonObjectRequest localRequest = new CookieJsonRequest2(this, 1, str, localJSONObject, new CodeResponseListener(this), new NetworkErrorListener(this));
    localRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0F));
    localRequestQueue.add(localRequest);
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
    // Passes 60000 ms and 1000 ms, which is one minute counted in one-second steps.
    this.countDownTimer = new ResendCodeTimer(this, 60000L, 1000L);
    this.cardNumberInput.addTextChangedListener(new CardInputWatcher(this));
    this.noteButton.setOnClickListener(new CardVerifyClickListener(this));
    this.noteInput.addTextChangedListener(new NoteInputWatcher(this));
    this.passwordInput.addTextChangedListener(new PasswordInputWatcher(this));
    this.passwordAgainInput.addTextChangedListener(new PasswordTwoWatcher(this));
    this.confirmTwoButton.setOnClickListener(new FoundPasswordTwoClickListener(this));
    this.phoneView = ((TextView)findViewById(R.id.pay_found_phone));
    // Unlike OpenCardAccount, this shows the stored mobile number unmasked.
    this.phoneView.setText("您绑定的手机号:" + UserPrefs.getMobile(getApplicationContext()) + "  请按照提示操作");
  }

  /**
   * Every field comes from preferences, and nothing is read from the input views here.
   */
  final void submitModifyByCardAndSms()
  {
    RequestQueue localRequestQueue = CardApplication.getRequestQueue(this);
    String str = CommonUtil.getUrl() + "onlineAccount/modifyPasswordByCitizenCardAndSMSCode";
    Map localHashMap1 = new HashMap();
    Map localHashMap2 = new HashMap();
    localHashMap2.put("appId", "YOUR_APP_ID");
    localHashMap2.put("sign", "YOUR_SIGN");
    localHashMap2.put("version", "1.0");
    localHashMap2.put("timestamp", "20141013171958");
    Map localHashMap3 = new HashMap();
    localHashMap3.put("userId", UserPrefs.getUserId(getApplicationContext()));
    localHashMap3.put("mobilePhone", UserPrefs.getMobile(getApplicationContext()));
    // Sends the full stored citizen card number, whereas OpenCardAccount.requestSendCode sends
    // only its last four digits.
    localHashMap3.put("citizenCardNum", UserPrefs.getCitizenCardId(getApplicationContext()));
    localHashMap1.put("head", new JSONObject(localHashMap2));
    localHashMap1.put("message", new JSONObject(localHashMap3));
    JSONObject localJSONObject = new JSONObject(localHashMap1);
    JsonObjectRequest localRequest = new SessionJsonRequest(this, 1, str, localJSONObject, new CodeFetchResponseListener(this), new RequestErrorListener(this));
    localRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0F));
    localRequestQueue.add(localRequest);
  }

  /**
   * Sends the device hash and the new password, encrypted with the stored key, to reset the
   * password without the old one.
   */
  public void submitModifyWithoutOld()
  {
    String str1 = "";
    try
    {
      // If SHA-1 is unavailable, the request still goes out with an empty hardwareNum.
      str1 = CommonUtil.sha1(CommonUtil.getDeviceId(this));
      Log.d("hardWareNum", "sign------------------" + str1);
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      localNoSuchAlgorithmException.printStackTrace();
    }
    // the new password is encrypted with the stored hex key and sent as hex
    byte[] arrayOfByte = CommonUtil.hexToBytes(UserPrefs.getHardwareNum(getApplicationContext()));
    String str2 = CommonUtil.toHexString(CommonUtil.aesEncrypt(password, arrayOfByte));
    RequestQueue localRequestQueue = CardApplication.getRequestQueue(this);
    String str3 = CommonUtil.getUrl() + "onlineAccount/modifyPasswordWithoutOldPassword";
    Log.d("JSONDataUrl", "JSONDataUrl---------------" + str3);
    Map localHashMap1 = new HashMap();
    Map localHashMap2 = new HashMap();
    localHashMap2.put("appId", "YOUR_APP_ID");
    localHashMap2.put("sign", "YOUR_SIGN");
    localHashMap2.put("version", "1.0");
    localHashMap2.put("timestamp", "20141013171958");
    Map localHashMap3 = new HashMap();
    localHashMap3.put("userId", UserPrefs.getUserId(getApplicationContext()));
    // Here cardNo is an instance field, unlike the static one in FoundPasswordOneActivity, so a
    // new instance starts it empty.
    localHashMap3.put("cardno", cardNo);
    localHashMap3.put("idCardNum", UserPrefs.getIdCardNum(getApplicationContext()));
    localHashMap3.put("hardwareNum", str1);
    // This "sign" inside "message" carries the encrypted password and is separate from the "sign"
    // in "head".
    localHashMap3.put("sign", str2);
    localHashMap3.put("encryptfashion", "0");
    localHashMap1.put("head", new JSONObject(localHashMap2));
    localHashMap1.put("message", new JSONObject(localHashMap3));
    JSONObject localJSONObject = new JSONObject(localHashMap1);
    JsonObjectRequest localRequest = new JsonObjectRequest(1, str3, localJSONObject, new FoundPasswordTwoResponseListener(this), new CodeErrorListener(this));
    // The first try waits 12 s, with one retry at 12000 + 12000 × 1.0 = 24 s.
    localRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0F));
    localRequestQueue.add(localRequest);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // The layout must be set before initTitleBar and initViews look up their views.
    setContentView(R.layout.pay_found_password_two);
    initTitleBar();
    initViews();
  }
}
