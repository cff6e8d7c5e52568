package com.daltafen.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话费充值
 */
public class TelephoneFeeChargingActivity extends Fragment {

	View mView;
	private TextView myzone_name;
	private ImageButton titleBtn;
	private ImageButton msgBtn;
	private Button chargeBtn;

	EditText tephonec;// 充值号码
	TextView practical;// 实付金额
	TextView addr;// 号码归属地-运营商
	Spinner spinner_h;// 充值金额
	Spinner spinner_bank;// 支付方式

	// 充值金额列表：充值金额文字、实付金额文字、实付金额(分)、充值金额(分)
	String[] lsts = new String[0];
	String[] lsts2 = new String[0];
	String[] lsts3 = new String[0];
	String[] lsts4 = new String[0];
	String int_amountof;// 实付金额(分)
	String int_normal;// 充值金额(分)
	String amountof;// 充值金额文字
	String real_pay;// 实付金额文字

	// 支付方式：第一项为消费账户，其后为签约银行卡
	List<String> lst = new ArrayList<String>();
	String[] select_judge;// 签约银行卡的id
	int no;// 选中的支付方式
	String isOpen;// 消费账户文字
	String jmoney;// 消费账户余额(元)
	int isOpenTong;// 消费账户查询成功为1

	CustomDialog dialog;
	CustomDialog dialog2;
	TextView dialog_tel;
	TextView dialog_money;
	TextView dialog_practical;
	TextView pay_code_name;
	Button sure_telephone_charge;
	Button code_btn;
	EditText code_input;
	String tradeNo;

	public TelephoneFeeChargingActivity() {
		super();
	}

	//标题栏公用
	private void initView() {
		myzone_name = (TextView) mView.findViewById(R.id.myzone_name);
		myzone_name.setText("话费充值");
		titleBtn = (ImageButton) mView.findViewById(R.id.myzone_option);
		titleBtn.setOnClickListener(new TelephoneFeeChargingActivity$4(this));
		/*标题右按钮*/
		msgBtn = (ImageButton) mView.findViewById(R.id.myzone_msg);
		msgBtn.setOnClickListener(new TelephoneFeeChargingActivity$5(this));
	}

	private void init() {
		practical = (TextView) mView.findViewById(R.id.practical);
		addr = (TextView) mView.findViewById(R.id.addr);
		spinner_h = (Spinner) mView.findViewById(R.id.spinner_h);
		chargeBtn = (Button) mView.findViewById(R.id.start_tel_submit);
		chargeBtn.setOnClickListener(new TelephoneFeeChargingActivity$3(this));
		tephonec = (EditText) mView.findViewById(R.id.start_tel_number);
		// 输入完整的手机号码后查询该号码可充值的金额
		tephonec.addTextChangedListener(new PhoneWatcher());
		// 默认为本机号码充值
		tephonec.setText(UserPrefs.getMobile(getActivity()));
		getOnlineAccount();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.start_telephone_fee, container, false);
			initView();
			init();
		}
		return mView;
	}

	//判断手机号码格式是否正确
	boolean isInputPhone(String phone) {
		Pattern p = Pattern.compile("^((14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$");
		Matcher m = p.matcher(phone);
		return m.matches();
	}

	private Map<String, String> headMap(String appId, String sign, String timestamp) {
		Map<String, String> head = new HashMap<String, String>();
		head.put("appId", appId);
		head.put("sign", sign);
		head.put("version", "1.0");
		head.put("timestamp", timestamp);
		return head;
	}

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
		request.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		queue.add(request);
	}

	/**
	 * 查询号码可充值的金额
	 */
	final void getRechargeAmounts(String phone) {
		Map<String, String> message = new HashMap<String, String>();
		message.put("mobileNo", phone);
		post("phoneRecharge/getRechargeAmounts", headMap("YOUR_APP_ID", "YOUR_SIGN", "20141013171958"), message,
				new TelephoneFeeChargingActivity$6(this), new TelephoneFeeChargingActivity$7(this));
	}

	/**
	 * 查询消费账户，成功后再查询签约银行卡
	 */
	final void getOnlineAccount() {
		Map<String, String> message = new HashMap<String, String>();
		message.put("userId", UserPrefs.getUserId(getActivity()));
		post("onlineAccount/getOnlineAccount", headMap("YOUR_APP_ID", "YOUR_SIGN", "20141013171958"), message,
				new AccountListener(), new TelephoneFeeChargingActivity$9(this));
	}

	/**
	 * 查询签约银行卡，label 为支付方式的第一项(消费账户)
	 */
	final void getSignedCards(String label) {
		Map<String, String> message = new HashMap<String, String>();
		message.put("mobileNo", UserPrefs.getMobile(getActivity()));
		message.put("userId", UserPrefs.getUserId(getActivity()));
		// 重新查询时先清空，回复中再依次加入消费账户和银行卡
		lst.clear();
		post("contractedbankInfo/getSignContractCMPay", headMap("YOUR_CMPAY_APP_ID", "YOUR_CMPAY_SIGN", "20141010121212"), message,
				new TelephoneFeeChargingActivity$8(this, label), new TelephoneFeeChargingActivity$9(this));
	}

	/**
	 * 签约支付：获取短信验证码
	 */
	void getGainNote(String amount, String contractId) {
		Map<String, String> message = new HashMap<String, String>();
		message.put("userId", UserPrefs.getUserId(getActivity()));
		message.put("mobileNo", UserPrefs.getMobile(getActivity()));
		message.put("contractId", contractId);
		message.put("amount", amount);
		message.put("smsType", "2");
		post("paymentGuide/sendSMSCodeGuide", headMap("YOUR_PAYMENT_APP_ID", "YOUR_PAYMENT_SIGN", "20141013171958"), message,
				new GainNoteListener(), new TelephoneFeeChargingActivity$9(this));
	}

	/**
	 * 签约支付：用短信验证码支付
	 */
	void getConsumptionAccounts(String userPrice, String orderPrice, String tradeNo, String smsCode, String contractId) {
		Map<String, String> message = new HashMap<String, String>();
		message.put("userId", UserPrefs.getUserId(getActivity()));
		message.put("rechargeMobile", tephonec.getText().toString().trim());
		message.put("userPrice", userPrice);
		message.put("orderPrice", orderPrice);
		message.put("tradeNo", tradeNo);
		message.put("smsCode", smsCode);
		message.put("contractId", contractId);
		post("phoneRecharge/payByCard", headMap("YOUR_PAYMENT_APP_ID", "YOUR_PAYMENT_SIGN", "20141013171958"), message,
				new PayListener(false), new TelephoneFeeChargingActivity$9(this));
	}

	/**
	 * 消费账户支付：支付密码用硬件加密Key做AES加密
	 */
	void payByAccount(String userPrice, String orderPrice, String password) {
		String hardWareNum = "";
		try {
			hardWareNum = CommonUtil.sha1(CommonUtil.getDeviceId(getActivity()));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		//16进制字符串转二进制字节数组
		byte[] c = CommonUtil.hexToBytes(UserPrefs.getHardwareNum(getActivity().getApplicationContext()));
		//加密后的字节数组转16进制字符串
		String finalSign = CommonUtil.toHexString(CommonUtil.aesEncrypt(password, c));
		Map<String, String> message = new HashMap<String, String>();
		message.put("userId", UserPrefs.getUserId(getActivity()));
		message.put("rechargeMobile", tephonec.getText().toString().trim());
		message.put("userPrice", userPrice);
		message.put("orderPrice", orderPrice);
		message.put("cardno", UserPrefs.getCitizenCardId(getActivity()));
		message.put("hardwareNum", hardWareNum);
		message.put("sign", finalSign);
		message.put("encryptfashion", "0");
		post("phoneRecharge/payByAccount", headMap("YOUR_APP_ID", "YOUR_SIGN", "20141013171958"), message,
				new PayListener(true), new TelephoneFeeChargingActivity$9(this));
	}

	/**
	 * 充值结果：成功则关闭对话框
	 */
	private boolean payResult(JSONObject response) {
		Log.d("pay", "==========================" + response.toString());
		try {
			JSONObject object = new JSONObject(response.toString());
			JSONObject head = new JSONObject(object.getString("head"));
			if (head.getString("isSuccessful").equals("true")) {
				Toast.makeText(getActivity().getApplicationContext(), "充值成功", Toast.LENGTH_SHORT).show();
				if (dialog2 != null) {
					dialog2.dismiss();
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
					isOpenTong = 1;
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
		private final boolean account;

		PayListener(boolean account) {
			this.account = account;
		}

		@Override
		public void onResponse(JSONObject response) {
			if (payResult(response) && account) {
				// 余额已变，重新查询消费账户
				getOnlineAccount();
			}
		}
	}

	/**
	 *  返回标题按钮侧拉
	 */
	public void showLeftMenu(View v) {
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
