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
   * These are static, so they outlive this activity instance. The submit methods read them, not
   * the input views.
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
    this.setPasswordLayout = ((LinearLayout)findViewById(R.id.pay_one_set_word));
    // The password-setting layout starts hidden, and initViews looks it up again.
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
    this.cardNumberInput.addTextChangedListener(new CardNumberWatcher(this));
    this.idCardInput.addTextChangedListener(new IdCardWatcher(this));
    this. msgConfirmButton.setOnClickListener(new CardNumberSubmitListener(this));
    this.newPasswordInput.addTextChangedListener(new PasswordWatcher(this));
    this. confirmPasswordInput.addTextChangedListener(new   NewPasswordWatcher(this));
    this.confirmOneButton.setOnClickListener(new PasswordSubmitClickListener(this));
  }

  /**
   * Sends the card and ID numbers held in the static fields together with the stored user ID.
   */
  public void submitModifyByCard()
  {
    // Every call uses the app's one request queue.
    RequestQueue localRequestQueue = CardApplication.getRequestQueue(this);
    String str = CommonUtil.getUrl() + "onlineAccount/modifyPassByCitizenCardAndIdCard";
    Log.d("JSONDataUrl", "JSONDataUrl---------------" + str);
    Map localHashMap1 = new HashMap();
    Map localHashMap2 = new HashMap();
    localHashMap2.put("appId", "YOUR_APP_ID");
    localHashMap2.put("sign", "YOUR_SIGN");
    localHashMap2.put("version", "1.0");
    localHashMap2.put("timestamp", "20141013171958");
    Map localHashMap3 = new HashMap();
    localHashMap3.put("userId", UserPrefs.getUserId(getApplicationContext()));
    localHashMap3.put("cardno",cardNo);
    localHashMap3.put("idCardNum", idCardNum);
    localHashMap1.put("head", new JSONObject(localHashMap2));
    localHashMap1.put("message", new JSONObject(localHashMap3));
    JSONObject localJSONObject = new JSONObject(localHashMap1);
    // Method 1 is POST, and the body has the shape {"head": {...}, "message": {...}}.
    JsonObjectRequest localRequest = new JsonObjectRequest(1, str, localJSONObject, new AccountCheckResponseListener(this), new FoundPasswordOneErrorListener(this));
    // The first try waits 12 s, with one retry; Volley grows the timeout by 12000 × 1.0, so the
    // retry waits 24 s.
    localRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0F));
    localRequestQueue.add(localRequest);
  }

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
    localHashMap3.put("cardno", cardNo);
    // Unlike submitModifyByCard, the ID number here comes from stored preferences, not from the
    // static idCardNum field.
    localHashMap3.put("idCardNum", UserPrefs.getIdCardNum(getApplicationContext()));
    localHashMap3.put("hardwareNum", str1);
    // This "sign" inside "message" carries the encrypted password and is separate from the "sign"
    // in "head".
    localHashMap3.put("sign", str2);
    localHashMap3.put("encryptfashion", "0");
    localHashMap1.put("head", new JSONObject(localHashMap2));
    localHashMap1.put("message", new JSONObject(localHashMap3));
    JSONObject localJSONObject = new JSONObject(localHashMap1);
    JsonObjectRequest localRequest = new JsonObjectRequest(1, str3, localJSONObject, new PasswordResetResponseListener(this), new PasswordResetErrorListener(this));
    localRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0F));
    localRequestQueue.add(localRequest);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.pay_found_password_one);
    // Views are looked up only after setContentView, because findViewById needs the inflated
    // layout.
    initTitleBar();
    initViews();
  }
}
