/*
 * A phone-recharge screen, shown as a fragment inside a sliding-menu activity. When the view is
 * first built it loads the consumption account, then the signed bank cards, to fill the list of
 * payment methods; a valid phone number fetches the amounts that can be recharged, which fill the
 * amount spinner. The charge button opens a summary dialog, and its confirm button leads either to
 * a password dialog (consumption account) or to an SMS-code dialog (signed card), each ending in a
 * POST whose reply goes through payResult. The static nested listeners keep a back reference to
 * the fragment and read and write its package-private fields, which are the only state shared
 * between the steps.
 */
package com.daltafen.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.application.CardApplication;
import com.daltafen.refreshView.CustomDialog;
import com.daltafen.util.CommonUtil;
import com.daltafen.util.UserPrefs;
import com.lxh.slidingmenu.lib.app.SlidingFragmentActivity;
import com.selratro.csc.R;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话费充值
 */
public class TelephoneFeeChargingActivity extends Fragment {

	/**
	 * Inflated once and kept, so a recreated view reuses the same widgets and the setup in
	 * initView and init runs a single time.
	 */
	View mView;
	private TextView myzone_name;
	private ImageButton titleBtn;
	private ImageButton msgBtn;
	private Button chargeBtn;

	EditText phoneInput;// 充值号码
	TextView practical;// 实付金额
	TextView addr;// 号码归属地-运营商
	Spinner spinner_h;// 充值金额
	/**
	 * Found in the summary dialog each time ChargeListener opens it, not in the fragment's own
	 * layout.
	 */
	Spinner spinner_bank;// 支付方式

	// 充值金额列表：充值金额文字、实付金额文字、实付金额(分)、充值金额(分)
	String[] orderPriceTexts = new String[0];
	String[] userPriceTexts = new String[0];
	String[] userPrices = new String[0];
	String[] orderPrices = new String[0];
	String int_amountof;// 实付金额(分)
	String int_normal;// 充值金额(分)
	String amountof;// 充值金额文字
	String real_pay;// 实付金额文字

	// 支付方式：第一项为消费账户，其后为签约银行卡
	List<String> payMethods = new ArrayList<String>();
	String[] contractIds;// 签约银行卡的id
	int payMethod;// 选中的支付方式
	String isOpen;// 消费账户文字
	String jmoney;// 消费账户余额(元)
	int accountLoaded;// 消费账户查询成功为1

	/**
	 * Summary dialog and password/SMS-code dialog; payResult dismisses both after a successful
	 * payment and leaves them open otherwise.
	 */
	CustomDialog dialog;
	CustomDialog codeDialog;
	TextView dialog_tel;
	TextView dialog_money;
	TextView dialog_practical;
	TextView pay_code_name;
	Button sure_telephone_charge;
	Button code_btn;
	EditText code_input;
	/**
	 * Written by GainNoteListener from the SMS request's reply and read by CardCodeListener when
	 * the code is submitted, so it holds the value from the latest successful reply.
	 */
	String tradeNo;

	public TelephoneFeeChargingActivity() {
		super();
	}

	//标题栏公用
	private void initView() {
		// The title bar's left and right buttons open the host activity's two sliding menus
		// through showLeftMenu and showRightMenu.
		myzone_name = (TextView) mView.findViewById(R.id.myzone_name);
		myzone_name.setText("话费充值");
		titleBtn = (ImageButton) mView.findViewById(R.id.myzone_option);
		titleBtn.setOnClickListener(new LeftMenuListener(this));
		/*标题右按钮*/
		msgBtn = (ImageButton) mView.findViewById(R.id.myzone_msg);
		msgBtn.setOnClickListener(new RightMenuListener(this));
	}

	/**
	 * Starts the two independent chains of requests: the amount query, fired by the watcher when
	 * the number is set, and the account query, which in turn queries the signed cards.
	 */
	private void init() {
		practical = (TextView) mView.findViewById(R.id.practical);
		addr = (TextView) mView.findViewById(R.id.addr);
		spinner_h = (Spinner) mView.findViewById(R.id.spinner_h);
		chargeBtn = (Button) mView.findViewById(R.id.start_tel_submit);
		chargeBtn.setOnClickListener(new ChargeListener(this));
		// The watcher is added before setText, so filling in the stored mobile number already
		// triggers the amount query when that number is valid.
		phoneInput = (EditText) mView.findViewById(R.id.start_tel_number);
		// 输入完整的手机号码后查询该号码可充值的金额
		phoneInput.addTextChangedListener(new PhoneWatcher());
		// 默认为本机号码充值
		phoneInput.setText(UserPrefs.getMobile(getActivity()));
		getOnlineAccount();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returns the cached view on later calls instead of inflating again, so listeners and
		// fields set earlier stay bound to the same widgets.
		if (mView == null) {
			mView = inflater.inflate(R.layout.start_telephone_fee, container, false);
			initView();
			init();
		}
		return mView;
	}

	//判断手机号码格式是否正确
	boolean isInputPhone(String phone) {
		// Accepts 11 digits starting 13, 14, 17 or 18, or 15 followed by any digit but 4, then
		// eight more digits. For example "13812345678" matches, while "15412345678" and
		// "1381234567" do not.
		Pattern p = Pattern.compile("^((14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$");
		Matcher m = p.matcher(phone);
		return m.matches();
	}

	/**
	 * Builds the "head" part that every request here carries, with a fixed version "1.0" and the
	 * given id, sign and timestamp.
	 */
	private Map<String, String> headMap(String appId, String sign, String timestamp) {
		Map<String, String> head = new HashMap<String, String>();
		head.put("appId", appId);
		head.put("sign", sign);
		head.put("version", "1.0");
		head.put("timestamp", timestamp);
		return head;
	}

	/**
	 * Sends a body of the form {"head": {...}, "message": {...}} to the common base URL plus path.
	 * Each call to the listener or error listener comes back on the main thread through Volley's
	 * queue.
	 */
	private void post(String path, Map<String, String> head, Map<String, String> message,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		RequestQueue queue = CardApplication.getRequestQueue(getActivity());
		String url = CommonUtil.getUrl() + path;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("head", new JSONObject(head));
		map.put("message", new JSONObject(message));
		JSONObject jsonObject = new JSONObject(map);
		Log.d("JSONDataUrl", "==========================" + url);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
				listener, errorListener);
		// Volley's policy: a 12000 ms timeout, one retry, and a backoff multiplier of 1.0, so the
		// retry also waits 12 seconds.
		request.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		queue.add(request);
	}

	/**
	 * 查询号码可充值的金额
	 */
	final void getRechargeAmounts(String phone) {
		// Replies go to AmountsListener, which rebuilds the amount spinner and the number's
		// region-operator text.
		Map<String, String> message = new HashMap<String, String>();
		message.put("mobileNo", phone);
		post("phoneRecharge/getRechargeAmounts", headMap("YOUR_APP_ID", "YOUR_SIGN", "20141013171958"), message,
				new AmountsListener(this), new NetworkErrorListener(this));
	}

	/**
	 * 查询消费账户，成功后再查询签约银行卡
	 */
	final void getOnlineAccount() {
		Map<String, String> message = new HashMap<String, String>();
		message.put("userId", UserPrefs.getUserId(getActivity()));
		post("onlineAccount/getOnlineAccount", headMap("YOUR_APP_ID", "YOUR_SIGN", "20141013171958"), message,
				new AccountListener(), new NetworkErrorListener(this));
	}

	/**
	 * 查询签约银行卡，label 为支付方式的第一项(消费账户)
	 */
	final void getSignedCards(String label) {
		// The reply's handler, SignedCardsListener, appends the label before any cards, which is
		// why the list must be emptied here first.
		Map<String, String> message = new HashMap<String, String>();
		message.put("mobileNo", UserPrefs.getMobile(getActivity()));
		message.put("userId", UserPrefs.getUserId(getActivity()));
		// 重新查询时先清空，回复中再依次加入消费账户和银行卡
		payMethods.clear();
		post("contractedbankInfo/getSignContractCMPay", headMap("YOUR_CMPAY_APP_ID", "YOUR_CMPAY_SIGN", "20141010121212"), message,
				new SignedCardsListener(this, label), new NetworkErrorListener(this));
	}

	/**
	 * 签约支付：获取短信验证码
	 */
	void getGainNote(String amount, String contractId) {
		// smsType "2" and the amount are sent with the chosen card's contract id; the reply only
		// yields tradeNo, which payByCard needs later.
		Map<String, String> message = new HashMap<String, String>();
		message.put("userId", UserPrefs.getUserId(getActivity()));
		message.put("mobileNo", UserPrefs.getMobile(getActivity()));
		message.put("contractId", contractId);
		message.put("amount", amount);
		message.put("smsType", "2");
		post("paymentGuide/sendSMSCodeGuide", headMap("YOUR_PAYMENT_APP_ID", "YOUR_PAYMENT_SIGN", "20141013171958"), message,
				new GainNoteListener(), new NetworkErrorListener(this));
	}

	/**
	 * 签约支付：用短信验证码支付
	 */
	void payByCard(String userPrice, String orderPrice, String tradeNo, String smsCode, String contractId) {
		// Sends the number currently in the input field, not the one shown when the dialog opened,
		// together with the amount pair in fen, the tradeNo and the typed code.
		Map<String, String> message = new HashMap<String, String>();
		message.put("userId", UserPrefs.getUserId(getActivity()));
		message.put("rechargeMobile", phoneInput.getText().toString().trim());
		message.put("userPrice", userPrice);
		message.put("orderPrice", orderPrice);
		message.put("tradeNo", tradeNo);
		message.put("smsCode", smsCode);
		message.put("contractId", contractId);
		post("phoneRecharge/payByCard", headMap("YOUR_PAYMENT_APP_ID", "YOUR_PAYMENT_SIGN", "20141013171958"), message,
				new PayListener(false), new NetworkErrorListener(this));
	}

	/**
	 * 消费账户支付：支付密码用硬件加密Key做AES加密
	 */
	void payByAccount(String userPrice, String orderPrice, String password) {
		// On NoSuchAlgorithmException the stack trace is printed and the request is still sent
		// with the initial hardwareNum.
		String hardWareNum = "";
		try {
			hardWareNum = CommonUtil.sha1(CommonUtil.getDeviceId(getActivity()));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		//16进制字符串转二进制字节数组
		byte[] key = CommonUtil.hexToBytes(UserPrefs.getHardwareNum(getActivity().getApplicationContext()));
		//加密后的字节数组转16进制字符串
		String finalSign = CommonUtil.toHexString(CommonUtil.aesEncrypt(password, key));
		// The password itself is never sent; only its AES ciphertext in hex goes under "sign",
		// alongside the SHA-1 of the device id and the stored citizen card id.
		Map<String, String> message = new HashMap<String, String>();
		message.put("userId", UserPrefs.getUserId(getActivity()));
		message.put("rechargeMobile", phoneInput.getText().toString().trim());
		message.put("userPrice", userPrice);
		message.put("orderPrice", orderPrice);
		message.put("cardno", UserPrefs.getCitizenCardId(getActivity()));
		message.put("hardwareNum", hardWareNum);
		message.put("sign", finalSign);
		message.put("encryptfashion", "0");
		post("phoneRecharge/payByAccount", headMap("YOUR_APP_ID", "YOUR_SIGN", "20141013171958"), message,
				new PayListener(true), new NetworkErrorListener(this));
	}

	/**
	 * 充值结果：成功则关闭对话框
	 */
	private boolean payResult(JSONObject response) {
		// Success is read only from head.isSuccessful equal to the string "true"; any other value
		// shows head.errorMsg, and a JSON error shows nothing and returns false.
		Log.d("pay", "==========================" + response.toString());
		try {
			JSONObject object = new JSONObject(response.toString());
			JSONObject head = new JSONObject(object.getString("head"));
			if (head.getString("isSuccessful").equals("true")) {
				Toast.makeText(getActivity().getApplicationContext(), "充值成功", Toast.LENGTH_SHORT).show();
				if (codeDialog != null) {
					codeDialog.dismiss();
				}
				if (dialog != null) {
					dialog.dismiss();
				}
				return true;
			}
			Toast.makeText(getActivity().getApplicationContext(), head.getString("errorMsg"), Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 输入完整的手机号码后查询该号码可充值的金额
	 */
	class PhoneWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The length check is also implied by the regex, which requires exactly 11 digits;
			// shorter or longer input sends nothing.
			String phone = s.toString().trim();
			if (phone.length() == 11 && isInputPhone(phone)) {
				getRechargeAmounts(phone);
			}
		}
	}

	/**
	 * 消费账户：是否开通和余额，成功后再查询签约银行卡
	 */
	class AccountListener implements Response.Listener<JSONObject> {
		@Override
		public void onResponse(JSONObject response) {
			// isOpen and jmoney are set only on success, and accountLoaded becomes 1 then, which
			// ChargeListener requires before opening the summary dialog.
			Log.d("account", "==========================" + response.toString());
			try {
				JSONObject object = new JSONObject(response.toString());
				JSONObject head = new JSONObject(object.getString("head"));
				if (head.getString("isSuccessful").equals("true")) {
					JSONObject message = new JSONObject(object.getString("message"));
					// isOpen "1": 已开通，balance 为余额(元)
					if ("1".equals(message.getString("isOpen"))) {
						jmoney = message.getString("balance");
						isOpen = "消费账户余额: " + jmoney + "元";
					} else {
						isOpen = "消费账户余额: 未开通服务";
					}
					accountLoaded = 1;
					getSignedCards(isOpen);
				} else {
					Toast.makeText(getActivity().getApplicationContext(), head.getString("errorMsg"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 签约支付的短信验证码：保存 tradeNo
	 */
	class GainNoteListener implements Response.Listener<JSONObject> {
		@Override
		public void onResponse(JSONObject response) {
			// Unlike the other replies, success here is read from head.errorCode equal to "OK"
			// rather than from isSuccessful.
			try {
				JSONObject resp = new JSONObject(response.toString());
				JSONObject head = new JSONObject(resp.getString("head"));
				if (head.getString("errorCode").equals("OK")) {
					JSONObject message = new JSONObject(resp.getString("message"));
					tradeNo = message.getString("tradeNo");
				} else {
					Toast.makeText(getActivity().getApplicationContext(), "获取短信失败", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 充值结果；消费账户支付成功后重新查询余额
	 */
	class PayListener implements Response.Listener<JSONObject> {
		/**
		 * True for consumption-account payments, whose success changes the balance shown in the
		 * first payment method.
		 */
		private final boolean account;

		PayListener(boolean account) {
			this.account = account;
		}

		@Override
		public void onResponse(JSONObject response) {
			// A successful account payment re-runs getOnlineAccount, which clears and rebuilds
			// payMethods through getSignedCards.
			if (payResult(response) && account) {
				// 余额已变，重新查询消费账户
				getOnlineAccount();
			}
		}
	}

	/**
	 * Opens the summary dialog after three checks in order: the number matches isInputPhone, the
	 * account query has succeeded, and an amount has been selected. If int_amountof is still
	 * unset, no dialog opens and no message is shown.
	 */
	static class ChargeListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			
			
			// The number is re-read from the field here, so it may differ from the one whose
			// amounts were loaded.
			if(activity.isInputPhone(activity.phoneInput.getText().toString().trim())){
				// Any accountLoaded value other than 1 is reported as a network error.
				if(activity.accountLoaded==1){
					
					// 信息检测通过

					/**********************1.充值号码输入*************************/
					// 判断充值金额、充值号码
					if(!TextUtils.isEmpty(activity.phoneInput.getText().toString().trim())&&!TextUtils.isEmpty(activity.int_amountof)){
						// 充值号码弹出框
						activity.dialog=new CustomDialog(activity.getActivity(), R.style.customDialog, R.layout.tel_info);
						// A new dialog is created on each tap and stored in the fragment's field,
						// replacing the reference to any earlier one.
						activity.dialog.show();
						activity.dialog_tel=(TextView) activity.dialog.findViewById(R.id.dialog_tel);// 充值号码
						activity.dialog_tel.setText("充值号码:"+activity.phoneInput.getText().toString().trim()); 
						activity.dialog_money=(TextView) activity.dialog.findViewById(R.id.dialog_money);// 充值金额
						activity.dialog_money.setText(activity.amountof) ;
						activity.dialog_practical=(TextView) activity.dialog.findViewById(R.id.dialog_practical);// 实付金额
						activity.dialog_practical.setText(activity.real_pay);
						activity.sure_telephone_charge=(Button) activity.dialog.findViewById(R.id.sure_telephone_charge);
						// payMethods holds the consumption-account label first and then the cards,
						// matching contractIds shifted by one.
						activity.spinner_bank=(Spinner) activity.dialog.findViewById(R.id.spinner_bank);//选择支付方式
						activity. spinner_bank.setPrompt("支付方式"); 
						//将可选内容与ArrayAdapter连接起来 
						
						ArrayAdapter<String> adapter=new ArrayAdapter<String>(activity.getActivity(),android.R.layout.simple_spinner_item,activity.payMethods); 
						//设置下拉列表的风格 
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
						 //将adapter 添加到spinner中 
						activity.spinner_bank.setAdapter(adapter); 
						 //添加事件Spinner事件监听 
						activity.spinner_bank.setOnItemSelectedListener(new PayMethodSelectedListener(this)); 
					
						// ConfirmListener reaches the fragment through this listener's activity
						// field, so the chain of parentListener references ends at the same
						// fragment.
						activity.sure_telephone_charge.setOnClickListener(new ConfirmListener(this));
						

					}
						
				}else{
					Toast.makeText(activity.getActivity().getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
				}	
			}else{
				Toast.makeText(activity.getActivity().getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			}

		}

		final TelephoneFeeChargingActivity activity;

		ChargeListener(TelephoneFeeChargingActivity to) {
			activity = to;
		}
	}

	/**
	 * Keeps the chosen payment method: position 0 is the consumption account, position p ≥ 1
	 * is the signed card contractIds[p-1].
	 */
	static class PayMethodSelectedListener implements AdapterView.OnItemSelectedListener{
		/**
		 * The spinner's position is stored as is; ConfirmListener and CardCodeListener turn it
		 * back into a card index by subtracting one.
		 */
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id)
		{
			parentListener.activity.payMethod=position;
		}
		public void onNothingSelected(AdapterView<?> parent)
		{

		}

		final ChargeListener parentListener;

		PayMethodSelectedListener(ChargeListener to) {
			parentListener = to;
		}
	}

	/**
	 * Handles the confirm tap on the recharge summary dialog. payMethod 0 is the consumption
	 * account; higher indexes are signed cards.
	 */
	static class ConfirmListener implements View.OnClickListener{
		/**
		 * Both branches create the code dialog anew and rebind code_input and code_btn, so the
		 * submit listeners always read the dialog opened last.
		 */
		@Override
		public void onClick(View v) {
			//若用户选择则判断消费账户是否充足
			//若余额充足则输入消费密码
			if (parentListener.activity.payMethod==0) {
				// This literal must match the label set by AccountListener for an account that is
				// not open; a changed label would let the balance check run instead.
				if(parentListener.activity.isOpen.equals("消费账户余额: 未开通服务"))			
				{
					Toast.makeText(parentListener.activity.getActivity().getApplicationContext(),
							"您还未开通消费账户", Toast.LENGTH_SHORT).show();
				}else if (Double.parseDouble(parentListener.activity.int_amountof)>  Double.parseDouble(parentListener.activity.jmoney) * 100 ){
					
					// Reached when the price in fen exceeds the balance in yuan times 100. For
					// example int_amountof "4980" and jmoney "50.00" compare 4980 with 5000.0, so
					// this branch is skipped and the password dialog opens.
					Toast mToast = Toast.makeText(parentListener.activity.getActivity().getApplicationContext(),
							"您的消费账户余额不足,"+"请返回充值。", Toast.LENGTH_LONG);
					mToast.setGravity(Gravity.CENTER, 0, 0);
					mToast.show();
				} else {					
					// The same pay_code_dialog layout serves both payment ways; only this branch
					// sets the prompt text.
					parentListener.activity.codeDialog = new CustomDialog(parentListener.activity.getActivity(), R.style.customDialog, R.layout.pay_code_dialog);
					parentListener.activity.codeDialog.show();
					parentListener.activity.pay_code_name=(TextView) parentListener.activity.codeDialog.findViewById(R.id.pay_code_name);
					parentListener.activity.pay_code_name.setText("请输入支付密码");
					parentListener.activity.code_input=(EditText) parentListener.activity.codeDialog.findViewById(R.id.code_input);
					parentListener.activity.code_btn=(Button) parentListener.activity.codeDialog.findViewById(R.id.code_btn);
					parentListener.activity.code_btn.setOnClickListener(new AccountPasswordListener(this));
				}
			} else{
				// 签约支付
				parentListener.activity.getGainNote(parentListener.activity.int_amountof,parentListener.activity.contractIds[parentListener.activity.payMethod-1]);
				// The gain-note request is sent before the code dialog opens. contractIds is
				// read at payMethod-1 because payMethods has the consumption-account label at position 0.
				parentListener.activity.codeDialog = new CustomDialog(parentListener.activity.getActivity(), R.style.customDialog, R.layout.pay_code_dialog);
				// The code dialog opens without waiting for the SMS reply, so tradeNo is filled in
				// while the user is typing.
				parentListener.activity.codeDialog.show();
				// 获取验证码界面
				parentListener.activity.code_input=(EditText) parentListener.activity.codeDialog.findViewById(R.id.code_input);
					
				parentListener.activity.code_btn=(Button) parentListener.activity.codeDialog.findViewById(R.id.code_btn);
				// CardCodeListener reads payMethod again at submit time, so it uses whatever
				// method the summary spinner holds then.
				parentListener.activity.code_btn.setOnClickListener(new CardCodeListener(this));
			}
			
		}

		final ChargeListener parentListener;

		ConfirmListener(ChargeListener to) {
			parentListener = to;
		}
	}

	/**
	 * Confirms the consumption-account payment from the password dialog. The request is sent
	 * only when the entered password is non-blank after trimming.
	 */
	static class AccountPasswordListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Reaches the fragment through ConfirmListener and ChargeListener; the trimmed text is
			// both the emptiness check and the password sent.
			if(!TextUtils.isEmpty(parentListener.parentListener.activity.code_input.getText().toString().trim()))
			{
				// Arguments are the paid price then the recharge face value, both in fen, matching
				// userPrice and orderPrice in the request.
				parentListener.parentListener.activity.payByAccount(parentListener.parentListener.activity.int_amountof, parentListener.parentListener.activity.int_normal,
						parentListener.parentListener.activity.code_input.getText().toString().trim());
				// Disabled after one submission, so repeated taps send no further requests.
				parentListener.parentListener.activity.code_btn.setClickable(false);
			}else{
				Toast.makeText(parentListener.parentListener.activity.getActivity().getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
			}

		}

		final ConfirmListener parentListener;

		AccountPasswordListener(ConfirmListener to) {
			parentListener = to;
		}
	}

	/**
	 * Submits a card payment with the typed SMS code, the saved tradeNo and the chosen card. For
	 * example payMethod 2 selects contractIds[1], the second signed card.
	 */
	static class CardCodeListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if(!TextUtils.isEmpty(parentListener.parentListener.activity.code_input.getText().toString().trim()))
			{
				parentListener.parentListener.activity.payByCard(parentListener.parentListener.activity.int_amountof, parentListener.parentListener.activity.int_normal, parentListener.parentListener.activity.tradeNo,
						parentListener.parentListener.activity.code_input.getText().toString().trim(),
						parentListener.parentListener.activity.contractIds[parentListener.parentListener.activity.payMethod-1]);
				// Made unclickable after a submission so further taps send nothing more.
				parentListener.parentListener.activity.code_btn.setClickable(false);
			}else{
				Toast.makeText(parentListener.parentListener.activity.getActivity().getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
			}
			
		}

		final ConfirmListener parentListener;

		CardCodeListener(ConfirmListener to) {
			parentListener = to;
		}
	}

	/**
	 * The two menu listeners only forward the tapped view to the fragment's showLeftMenu and
	 * showRightMenu.
	 */
	static class LeftMenuListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			activity.showLeftMenu(v);
		}

		final TelephoneFeeChargingActivity activity;

		LeftMenuListener(TelephoneFeeChargingActivity to) {
			activity = to;
		}
	}

	static class RightMenuListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			activity.showRightMenu(v);
		}

		final TelephoneFeeChargingActivity activity;

		RightMenuListener(TelephoneFeeChargingActivity to) {
			activity = to;
		}
	}

	/**
	 * Fills four parallel arrays, all sized to the number of amounts: display texts for face value
	 * and paid price, and the raw values in fen that are sent in payment requests.
	 */
	static class AmountsListener implements Response.Listener<JSONObject>{
		@Override
		public void onResponse(JSONObject response) {
			
			try {
				JSONObject object=new JSONObject(response.toString());
				
				Log.d("aa", "=========================="+response.toString());
				JSONObject message_json = new JSONObject(object.getString("message"));
				JSONObject head=new JSONObject(object.getString("head"));
				if (head.getString("isSuccessful").equals("true")) {					
					// A single amount arrives as a JSON object and several arrive as an array; any
					// other type leaves the arrays from the previous reply in place.
					if(message_json.get("list") instanceof JSONObject){
				           //对于json对象的处理代码
				           // 是一个对象
						activity.orderPriceTexts=new String[1];
						activity.userPriceTexts=new String[1];
						activity.userPrices=new String[1];
						activity.orderPrices=new String[1];
						
						JSONObject bills_json=message_json.getJSONObject("list");
						// The same region-operator text is written for every item, so in the array
						// case the last item's values remain shown.
						activity.addr.setText(bills_json.getString("state")+"-"+bills_json.getString("operator"));
										
						try {
							
							// A non-numeric price throws inside Long.valueOf and is caught here,
							// leaving that text slot unset while the raw values below are still
							// stored.
							activity.orderPriceTexts[0]="充值金额:\t"+CommonUtil.formatAmount(Long.valueOf(bills_json.getString("orderPrice")))+"元";
							activity.userPriceTexts[0]= "实付金额:\t"+CommonUtil.formatAmount(Long.valueOf(bills_json.getString("userPrice")))+"元";
						} catch (Exception e) {
							e.printStackTrace();
						}
						activity.userPrices[0]=bills_json.getString("userPrice");
						activity.orderPrices[0]=bills_json.getString("orderPrice");		
					}else if(message_json.get("list") instanceof JSONArray) {
						JSONArray bills_arr = message_json.getJSONArray("list");
						 // 是一个数组
						activity.orderPriceTexts=new String[bills_arr.length()];
						activity.userPriceTexts=new String[bills_arr.length()];
						activity.userPrices=new String[bills_arr.length()];
						activity.orderPrices=new String[bills_arr.length()];
						
						for(int i = 0; i < bills_arr.length(); i++){
							JSONObject bills_json = bills_arr.getJSONObject(i);
							activity.addr.setText(bills_json.getString("state")+"-"+bills_json.getString("operator"));							
						
							try {

								activity.orderPriceTexts[i] = "充值金额:\t"+CommonUtil.formatAmount(Long.valueOf(bills_json.getString("orderPrice")))+"元";
								activity.userPriceTexts[i] = "实付金额:\t"+CommonUtil.formatAmount(Long.valueOf(bills_json.getString("userPrice")))+"元";
							} catch (Exception e) {
								e.printStackTrace();
							}
							activity.userPrices[i] = bills_json.getString("userPrice");
							activity.orderPrices[i] = bills_json.getString("orderPrice");		
						}
					}
					
				}else{
					Toast.makeText(activity.getActivity().getApplicationContext(), head.getString("errorMsg"), Toast.LENGTH_SHORT).show();
				}
				
				// Also runs when isSuccessful is not "true", so the spinner is rebuilt from
				// whatever orderPriceTexts held before.
				activity. spinner_h=(Spinner) activity.mView.findViewById(R.id.spinner_h);
				activity. spinner_h.setPrompt("请选择充值金额："); 
				//将可选内容与ArrayAdapter连接起来 
				
				ArrayAdapter<String>  adapter_h =new ArrayAdapter<String>(activity.getActivity(),android.R.layout.simple_spinner_item,activity.orderPriceTexts); 
				//设置下拉列表的风格 
				adapter_h.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
				 //将adapter 添加到spinner中 
				activity.spinner_h.setAdapter(adapter_h); 
				 //添加事件Spinner事件监听 
				activity.spinner_h.setOnItemSelectedListener(new AmountSelectedListener(this)); 
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		final TelephoneFeeChargingActivity activity;

		AmountsListener(TelephoneFeeChargingActivity to) {
			activity = to;
		}
	}

	/**
	 * Copies one position from all four parallel arrays into the selected-amount fields that
	 * ChargeListener and the payment requests read; the position must stay within the arrays built
	 * by the latest AmountsListener reply.
	 */
	static class AmountSelectedListener implements AdapterView.OnItemSelectedListener{			 
		@Override 
		public void onItemSelected(AdapterView<?> parent, View view, int position, 
				long id) 
                { 
                	// The paid-price text is shown under the spinner and also kept for the summary
                	// dialog's third line.
                	parentListener.activity.practical.setText(parentListener.activity.userPriceTexts[position]);// 实付金额
                	parentListener.activity.real_pay=parentListener.activity.userPriceTexts[position];
                	parentListener.activity.amountof=parentListener.activity.orderPriceTexts[position];
                	parentListener.activity.int_amountof=parentListener.activity.userPrices[position];
                	parentListener.activity.int_normal=parentListener.activity.orderPrices[position];
                } 
                public void onNothingSelected(AdapterView<?> parent) 
                { 
            
                } 

		AmountsListener parentListener;

		AmountSelectedListener(AmountsListener to) {
			parentListener = to;
		}
	}

	/**
	 * Loads the signed cards and appends them after the consumption-account label, so payMethods position
	 * p ≥ 1 pairs with contractIds[p-1].
	 */
	static class SignedCardsListener implements Response.Listener<JSONObject>{
		@Override
		public void onResponse(JSONObject response) {
			
			// Added first on every response, even a failed one, which keeps the offset of one. payMethods
			// is never cleared here, so each call appends more entries.
			activity.payMethods.add(title);// 消费账户
			try {
				JSONObject object=new JSONObject(response.toString());
				Log.d("aacc", "=========================="+response.toString());
				JSONObject message_json = new JSONObject(object.getString("message"));
				JSONObject head=new JSONObject(object.getString("head"));
				// On failure only the label has been added, so the spinner offers just the
				// consumption account.
				if (head.getString("isSuccessful").equals("true")) {		
					Log.d("aacc", "==========================fff");
					// A single card arrives as an object and several arrive as an array.
					// contractIds is sized to match either way.
					if(message_json.get("signcontractcmpayList") instanceof JSONObject){
						JSONObject signcontractcmpays_json=message_json.getJSONObject("signcontractcmpayList");
						
						// A fresh array replaces any earlier one, while payMethods keeps growing,
						// so the two stay aligned only after getSignedCards has cleared the list.
						activity.contractIds=new String[1];
						// 是一个对象
						if (signcontractcmpays_json.getString("cardType").equals("0")) {
							activity.payMethods.add(signcontractcmpays_json.getString("bankName")+"  (尾号"+signcontractcmpays_json.getString("tail4num")+")"+"借记卡");	
							activity.contractIds[0]=signcontractcmpays_json.getString("id");
						}else{
							activity.payMethods.add(signcontractcmpays_json.getString("bankName")+"  (尾号"+signcontractcmpays_json.getString("tail4num")+")"+"信用卡");												
							activity.contractIds[0]=signcontractcmpays_json.getString("id");
							
						}						
						
					}else if(message_json.get("signcontractcmpayList") instanceof JSONArray){
						JSONArray signcontractcmpays_arr= message_json.getJSONArray("signcontractcmpayList");
						 // 是一个数组
						activity.contractIds=new String[signcontractcmpays_arr.length()];
						
						// Entry i of the array becomes payMethods position i + 1 and
						// contractIds[i], keeping the shift of one used by the card branches.
						for(int i = 0; i < signcontractcmpays_arr.length(); i++){
							JSONObject signcontractcmpays_json = signcontractcmpays_arr.getJSONObject(i);
							// cardType "0" is labelled as a debit card; every other value is
							// labelled as a credit card.
							if (signcontractcmpays_json.getString("cardType").equals("0")) {
								activity.payMethods.add(signcontractcmpays_json.getString("bankName")+"  (尾号"+signcontractcmpays_json.getString("tail4num")+")"+"借记卡");
								activity.contractIds[i]=signcontractcmpays_json.getString("id");
							}else{
								activity.payMethods.add(signcontractcmpays_json.getString("bankName")+"  (尾号"+signcontractcmpays_json.getString("tail4num")+")"+"信用卡");								
								activity.contractIds[i]=signcontractcmpays_json.getString("id");
								
							}
								
						}					
						
					}
				}else{
					Toast.makeText(activity.getActivity().getApplicationContext(), head.getString("errorMsg"), Toast.LENGTH_SHORT).show();
				}
					
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		final TelephoneFeeChargingActivity activity;

		private final String title;

		SignedCardsListener(TelephoneFeeChargingActivity to, String label) {
			activity = to;
			title = label;
		}
	}

	/**
	 * Shared by every request in this screen; it only shows a toast and changes no state.
	 */
	static class NetworkErrorListener implements Response.ErrorListener{
		@Override
		public void onErrorResponse(VolleyError error) {
			 // An error with a message is reported as a timeout; one without a message and without
			 // a network response as a network error; any other error shows nothing.
			 if (error.getMessage()!=null) {
					Toast.makeText(activity.getActivity().getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
				}else if (error.networkResponse == null) {
					Toast.makeText(activity.getActivity().getApplicationContext(),
							"网络异常", Toast.LENGTH_SHORT).show();
				} 
		}

		final TelephoneFeeChargingActivity activity;

		NetworkErrorListener(TelephoneFeeChargingActivity to) {
			activity = to;
		}
	}

	/**
	 *  返回标题按钮侧拉
	 */
	public void showLeftMenu(View v) {
		// Assumes the host activity is a SlidingFragmentActivity; any other host makes this cast
		// throw ClassCastException.
		SlidingFragmentActivity sfa = (SlidingFragmentActivity) getActivity();
		sfa.getSlidingMenu().showMenu();
	}

	/**
	 *  返回信息按钮侧拉
	 */
	public void showRightMenu(View v) {
		SlidingFragmentActivity sfa = (SlidingFragmentActivity) getActivity();
		sfa.getSlidingMenu().showSecondaryMenu();
	}
}
