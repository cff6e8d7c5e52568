/*
 * Change-payment-password screen. onCreate fills the title bar, binds the old, new and confirm
 * fields to text watchers, and binds the confirm button to PayChangePasswordSubmitListener, each
 * built with this activity. submitChangePassword joins oldPassword and newPassword, AES-encrypts
 * them with a key derived from the stored hardware number, and hex-encodes the result. It then
 * posts that with the user and card ids to the modify endpoint. Replies go to
 * PayChangePasswordResponseListener or PayChangePasswordErrorListener.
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

public class PayChangePasswordActivity extends Activity {

	//布局
	private TextView titleView;
	private Button returnButton;
	private ImageButton titleButton;
	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	private Button confirmButton;
	
	//变量
	String oldPassword="";
	String newPassword="";
	String confirmNewPassword="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pay_change_password);
		// Both init methods look views up, so they must run after setContentView, or findViewById
		// returns null.
		initTitleBar();		
		initViews();
	}

	private void initTitleBar(){
		titleView=(TextView) this.findViewById(R.id.zonecenter);
		titleView.setText("修改密码");
		returnButton = (Button) findViewById(R.id.returns);
		returnButton.setVisibility(View.VISIBLE);
		titleButton = (ImageButton) findViewById(R.id.title_btn);
		titleButton.setVisibility(View.GONE);
		returnButton.setOnClickListener(new PayChangePasswordFinishListener(this));
	}
	
	private void initViews(){
		oldPasswordInput=(EditText) findViewById(R.id.pay_change_old);
		newPasswordInput=(EditText) findViewById(R.id.pay_change_new);
		confirmPasswordInput=(EditText) findViewById(R.id.pay_change_agin);
		confirmButton=(Button) findViewById(R.id.pay_confirm_btn);
		
		
		oldPasswordInput.addTextChangedListener(new OldPasswordTextWatcher(this));
		newPasswordInput.addTextChangedListener(new NewPasswordTextWatcher(this));
		confirmPasswordInput.addTextChangedListener(new PayChangePasswordTextWatcher(this));
		confirmButton.setOnClickListener(new PayChangePasswordSubmitListener(this));
	}
	
	/**
	 * Builds and queues the request and returns before the server answers.
	 */
	public void submitChangePassword(){
		String hardWareNum="";
		// If SHA-1 is unavailable, the exception is only printed and hardwareNum is sent as the
		// empty string.
		try {
			hardWareNum=CommonUtil.sha1(CommonUtil.getDeviceId(this));
			Log.d("hardWareNum", "sign------------------"+hardWareNum);
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}
		
		//id转化
        //16进制字符串转二进制字节数组
		byte[] key=CommonUtil.hexToBytes(UserPrefs.getHardwareNum(this.getApplicationContext()));
		// This is the AES key. It is decoded from the hex hardware number stored in UserPrefs, two
		// hex characters per byte, so "0a1b" gives 2 bytes.
		Log.d("c", "cc-----------"+key.length);
		// With old "123456" and new "654321", the plaintext is "123456,654321" (13 characters), so
		// both passwords travel inside one cipher text.
		String passwords=oldPassword+","+newPassword;
		byte[] encrypted=CommonUtil.aesEncrypt(passwords, key);
		//加密后的字节数组转16进制字符串
		//发送16进制字符串
		String finalSign=CommonUtil.toHexString(encrypted);
		RequestQueue requestQueue = CardApplication.getRequestQueue(this);
		String JSONDataUrl=CommonUtil.getUrl()+"onlineAccount/modifyonlineAccountpsd";
	    Log.d("JSONDataUrl", "JSONDataUrl---------------"+JSONDataUrl);

	    // The body is
	    // {"head":{appId,sign,version,timestamp},"message":{userId,cardno,hardwareNum,sign,encryptfashion}},
	    // with the encrypted passwords in message.sign.
	    Map<String, Object> paramsMap = new HashMap<String, Object>();
	    Map<String, String> headerParams = new HashMap<String, String>();
	    headerParams.put("appId","YOUR_APP_ID");
	    headerParams.put("sign", "YOUR_APP_SIGN");
	    headerParams.put("version", "1.0");
	    headerParams.put("timestamp", "20141013171958");
	    Map<String, String> messageParams = new HashMap<String, String>();

	    messageParams.put("userId", UserPrefs.getUserId(this.getApplicationContext()));
	    messageParams.put("cardno", UserPrefs.getCitizenCardId(this.getApplicationContext()));
		messageParams.put("hardwareNum", hardWareNum);
		messageParams.put("sign", finalSign);
		messageParams.put("encryptfashion", "0");


	    
	    
	    paramsMap.put("head", new JSONObject(headerParams));
	    paramsMap.put("message", new JSONObject(messageParams));
	    JSONObject jsonObject = new JSONObject(paramsMap);
	    JsonObjectRequest request = new JsonObjectRequest
	    		(Method.POST, JSONDataUrl, jsonObject,
			        new PayChangePasswordResponseListener(this),
			        new PayChangePasswordErrorListener(this)  
	        );
	    // This allows one retry: 12000 ms for the first attempt, then 24000 ms, because Volley
	    // adds timeout × multiplier.
	    request.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1f));
		requestQueue.add(request);

	}
	
	/**
	 * As a field initializer, this exists from construction, before onCreate runs.
	 */
	Handler handler=new PayChangePasswordHandler(this);
	
}
