/*
 * Second step of bank-card signing. It reads the name, ID and card number passed in the intent,
 * then attaches listeners, each built with this activity, to the bank chooser, card-type spinner,
 * phone, expiry, CVV2, agreement box and next button. Form data sits in public static fields,
 * which sendSmsCode and signContract copy into the message part of their JSON requests.
 * sendSmsCode asks the server to send a code by text; signContract repeats the card data and adds
 * tradeNo and smsCode. Bank choices come from a server list shown in a dialog, and each request
 * has its own response and error listener.
 */
package com.daltafen.pay;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.application.CardApplication;
import com.daltafen.refreshView.CustomDialog;
import com.daltafen.ui.MyZoneActivity;
import com.daltafen.util.UserPrefs;
import com.daltafen.util.CommonUtil;
import com.selratro.csc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SignContractTwo extends Activity {

	private TextView titleView;
	private Button returnButton;
	private ImageButton titleButton;
	private TextView firstAgreementLink;
	private TextView secondAgreementLink;
	View firstPanel;
	View secondPanel;
	View thirdPanel;
	View fourthPanel;
	TextView chooseBankView;
	Spinner cardStyleSpinner;
	EditText phoneInput;
	EditText dateInput;
	EditText cvv2Input;
	LinearLayout dateLayout;
	LinearLayout cvv2Layout;
	private CheckBox agreementCheckBox;
	private Button nextButton;
	
	/**
	 * This is recreated on every showCodeDialog call, and codeInput always points into the newest
	 * dialog.
	 */
	CustomDialog codeDialog;
	EditText codeInput;
	private Button codeButton;
	
	/**
	 * This is replaced each time showBankDialog runs.
	 */
	CustomDialog bankListDialog;
	
	SimpleAdapter bankAdapter;
	private ListView bankList;
	
	//变量
	public static String userName="";
	public static String idCardNo="";
	public static String pendingOwnerId="";
	public static String cardNumber="";
	/**
	 * cardType starts as "1" and, being static, keeps its last value across visits. It decides
	 * which card fields the two requests send.
	 */
	public static String cardType="1";	
	public static String bankName="";
	public static String bankAbbr="";
	public static String mobileNo="";
	public static String cardCvv2="";
	public static String cardExpDate="";
	public static String tradeNo="";
	public static String smsCode="";
	MyZoneActivity.ChangeHandler changeHandler = null;
	private CardApplication app=null;
	
	Boolean agreementChecked=false;
	
	//银行列表数据
	public List<Map<String, String>> bankItems=new ArrayList<Map<String,String>>();
    //卡类型
    private List<String> cardStyleNames = new ArrayList<String>();
    
	@Override
	protected void onCreate(Bundle savedInstanceState){
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_sign_two);
		
		app = (CardApplication) this.getApplication();
		changeHandler = app.getChangeHandler();
		
		readIntentExtras();
		// initCardStyles must run before initViews, which hands cardStyleNames to the spinner's
		// ArrayAdapter. Items added later would not appear until the adapter is notified.
		initCardStyles();
        initViews();
	}
	
    //初始化卡类型
    private void initCardStyles(){
    	cardStyleNames.add("信用卡");
    	cardStyleNames.add("借记卡");
    }
    
	//初始化UI
	private void initViews(){
		//填写界面布局
		firstPanel=findViewById(R.id.new_view1);
		secondPanel=findViewById(R.id.new_view2);
		thirdPanel=findViewById(R.id.new_view3);
		fourthPanel=findViewById(R.id.new_view4);
		
		
		//点击文字事件
		firstAgreementLink=(TextView) findViewById(R.id.hebaoss);
		// Both agreement texts are underlined so they read as links, and each opens through its
		// own click listener.
		firstAgreementLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		firstAgreementLink.setOnClickListener(new SignContractTwoAgreementListener(this));
		secondAgreementLink=(TextView) findViewById(R.id.zhongchengss);
        secondAgreementLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        secondAgreementLink.setOnClickListener(new AgreementClickListener(this));
		
		
		//返回按键
		titleView=(TextView) this.findViewById(R.id.zonecenter);
		titleView.setText("填写银行卡信息");
		returnButton = (Button) findViewById(R.id.returns);
		returnButton.setVisibility(View.VISIBLE);
		titleButton = (ImageButton) findViewById(R.id.title_btn);
		titleButton.setVisibility(View.GONE);
		returnButton.setOnClickListener(new SignContractCloseListener(this));
		
		
		
		//选择银行对话框
		chooseBankView=(TextView) findViewById(R.id.pay_choose_bank);
		chooseBankView.setOnClickListener(new ChooseBankClickListener(this));
		//信用卡详细
		dateLayout=(LinearLayout) findViewById(R.id.date_layout);
		cvv2Layout=(LinearLayout) findViewById(R.id.ccv2_layout);
		phoneInput=(EditText) findViewById(R.id.pay_user_phone);
		phoneInput.addTextChangedListener(new SignPhoneTextWatcher(this));
		dateInput=(EditText) findViewById(R.id.pay_card_date);
		dateInput.addTextChangedListener(new SignCardDateTextWatcher(this));
		cvv2Input=(EditText) findViewById(R.id.pay_card_ccv2);
		cvv2Input.addTextChangedListener(new SignCvv2TextWatcher(this));
		//同意协议
		agreementCheckBox=(CheckBox) findViewById(R.id.pay_checkbox);
		agreementCheckBox.setOnCheckedChangeListener(new AgreeCheckListener(this));
		//卡类型选择spinner
		cardStyleSpinner=(Spinner) findViewById(R.id.spinner_card_style);
		ArrayAdapter<String> styleAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cardStyleNames);
		styleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cardStyleSpinner.setAdapter(styleAdapter);
		cardStyleSpinner.setOnItemSelectedListener(new CardTypeSelectedListener(this));
		//下一步按键
		nextButton=(Button) findViewById(R.id.sign_next);
		nextButton.setOnClickListener(new SignContractTwoSubmitListener(this));
	}
	
	//显示输入验证码对话框
	final void showCodeDialog(){
		codeDialog=new CustomDialog(this, R.style.customDialog, R.layout.pay_code_dialog);
		codeDialog.show();
		codeInput=(EditText) codeDialog.findViewById(R.id.code_input);
		codeInput.addTextChangedListener(new SignCodeTextWatcher(this));
		codeButton=(Button) codeDialog.findViewById(R.id.code_btn);
		codeButton.setOnClickListener(new SignVerifyClickListener(this));
	}
	
	//读取传递进来的参数
	private void readIntentExtras(){
		// getExtras is null when the intent carries no extras, so this screen must be started with
		// a bundle. A missing key leaves the matching static field null.
		Bundle b1=getIntent().getExtras();
		userName=b1.getString("name");
		idCardNo=b1.getString("idcard");
		cardNumber=b1.getString("cardnum");

		
	}
	
	//显示银行列表对话框
	public void showBankDialog(){
		bankListDialog=new CustomDialog(this, R.style.customDialog, R.layout.pay_bank_dialog);
		bankListDialog.show();
		loadBankList();
		
		bankList=(ListView) bankListDialog.findViewById(R.id.bank_list);
		// SimpleAdapter pairs from[i] with to[i] for as many entries as to has, so only bankName
		// is shown in msg_txt. bankAbbr stays in each map but is not displayed.
		bankAdapter=new SimpleAdapter(this, bankItems, R.layout.msg_center, new String[]{"bankName", "bankAbbr"}, new int[]{R.id.msg_txt});
		bankList.setAdapter(bankAdapter);
		bankList.setOnItemClickListener(new BankItemClickListener(this));
	}
	
	//联网查询银行列表
	public void loadBankList(){
		RequestQueue requestQueue = CardApplication.getRequestQueue(this);
		String JSONDataUrl=CommonUtil.getUrl()+"bankInfo/getBankList";
		bankItems.clear();
	    JsonObjectRequest request = new JsonObjectRequest
	    		(Method.POST, JSONDataUrl, null,
			        new BankListResponseListener(this),
			        new BankListErrorListener(this)  
	        );
	    // This allows one retry: 12000 ms for the first attempt, then 24000 ms.
	    request.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1f));
		requestQueue.add(request);

	}

	//发送短信获取验证码
	public void sendSmsCode(){
		RequestQueue requestQueue = CardApplication.getRequestQueue(this);
		String JSONDataUrl=CommonUtil.getUrl()+"paymentGuide/sendSMSCodeGuide";
	    Log.d("JSONDataUrl", "JSONDataUrl---------------"+JSONDataUrl);

	    Map<String, Object> paramsMap = new HashMap<String, Object>();
	    Map<String, String> headerParams = new HashMap<String, String>();
	    headerParams.put("appId","YOUR_APP_ID");
	    headerParams.put("sign", "YOUR_APP_SIGN");
	    headerParams.put("version", "1.0");
	    headerParams.put("timestamp", "20141013171958");
	    Map<String, String> messageParams = new HashMap<String, String>();
	    messageParams.put("mobileNo", mobileNo);
	    messageParams.put("bankAbbr", bankAbbr);
	    messageParams.put("cardType", cardType);
	    messageParams.put("cardNo", cardNumber);
	    messageParams.put("cardName", userName);
	    messageParams.put("bankName", bankName);
	    // idType, smsType and the empty amount and agrNo are constant in this request.
	    messageParams.put("idType", "00");
	    messageParams.put("idNo", idCardNo);
	    messageParams.put("amount", "");
	    messageParams.put("smsType", "1");
	    messageParams.put("agrNo", "");
	    messageParams.put("userId", UserPrefs.getUserId(this));
	    	    
	    // With "1", the stored CVV2 and expiry are sent; with "0", both are sent as empty strings.
	    // For any other cardType, both keys are left out of the message.
	    if(cardType.equals("1")){
	    	messageParams.put("cardCVV2", cardCvv2);
	    	messageParams.put("cardExpDate", cardExpDate);
	    }else if(cardType.equals("0")){
	    	messageParams.put("cardCVV2", "");
	    	messageParams.put("cardExpDate", "");
	    }
	    
	    paramsMap.put("head", new JSONObject(headerParams));
	    paramsMap.put("message", new JSONObject(messageParams));
	    JSONObject jsonObject = new JSONObject(paramsMap);
	    JsonObjectRequest request = new JsonObjectRequest
	    		(Method.POST, JSONDataUrl, jsonObject,
			        new SmsSignResponseListener(this),
			        new SmsSignErrorListener(this)  
	        );
	    request.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1f));
		requestQueue.add(request);

	}

	//发送验证码后--签约
	public void signContract(){
		RequestQueue requestQueue = CardApplication.getRequestQueue(this);
		String JSONDataUrl=CommonUtil.getUrl()+"paymentGuide/signContractGuide";
	    Log.d("JSONDataUrl", "JSONDataUrl---------------"+JSONDataUrl);

	    Map<String, Object> paramsMap = new HashMap<String, Object>();
	    Map<String, String> headerParams = new HashMap<String, String>();
	    headerParams.put("appId","YOUR_APP_ID");
	    headerParams.put("sign", "YOUR_APP_SIGN");
	    headerParams.put("version", "1.0");
	    headerParams.put("timestamp", "20141013171958");
	    Map<String, String> messageParams = new HashMap<String, String>();
	    messageParams.put("mobileNo", mobileNo);
	    messageParams.put("bankAbbr", bankAbbr);
	    messageParams.put("bankName", bankName);
	    messageParams.put("cardType", cardType);
	    messageParams.put("cardNo", cardNumber);
	    messageParams.put("cardName", userName);
	    messageParams.put("idType", "00");
	    messageParams.put("idNo", idCardNo);
	    messageParams.put("tradeNo", tradeNo);
	    messageParams.put("smsCode", smsCode);
	    messageParams.put("userId", UserPrefs.getUserId(this));
	    
	    // This follows the same rule as sendSmsCode: real CVV2 and expiry for "1", blanks for "0",
	    // and neither key for other types.
	    if(cardType.equals("1")){
	    	messageParams.put("cardCVV2", cardCvv2);
	    	messageParams.put("cardExpDate", cardExpDate);
	    }else if(cardType.equals("0")){
	    	messageParams.put("cardCVV2", new String(""));
	    	messageParams.put("cardExpDate", new String(""));
	    }	    
	    paramsMap.put("head", new JSONObject(headerParams));
	    paramsMap.put("message", new JSONObject(messageParams));
	    JSONObject jsonObject = new JSONObject(paramsMap);
	    JsonObjectRequest request = new JsonObjectRequest
	    		(Method.POST, JSONDataUrl, jsonObject,
			        new SignResultResponseListener(this),
			        new SignResultErrorListener(this)  
	        );
	    // This allows one retry: 12000 ms for the first attempt, then 24000 ms.
	    request.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1f));
		requestQueue.add(request);

	}

}
