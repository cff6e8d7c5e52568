/*
 * Loads the user's signed bank cards and sends a recharge request for a typed amount. onCreate
 * wires the title bar and views, then loadSignedCards posts a JSON request whose reply refills
 * bankNames and contractIds, the lists behind the spinner. The submit button runs submitRecharge,
 * which converts yuan to cents and sends it with the contract id at the spinner's selected
 * position. The button stays disabled until a reply or error arrives. On success the change
 * handler receives message 13 and the activity finishes.
 */
package com.daltafen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.application.CardApplication;
import com.daltafen.util.CommonUtil;
import com.daltafen.util.UserPrefs;
import com.selratro.csc.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户充值：从已签约的银行卡向市民卡账户充值。市民卡卡号由启动它的 RechargeCheckListener 放在 extra "x" 中。
 */
public class AccountRechargeActivity extends Activity {

	private TextView titleText;
	private Button backButton;
	private ImageButton rightButton;
	private TextView cardText;
	private Spinner bankSpinner;
	private EditText amountEdit;
	private Button submitButton;
	// 充值的市民卡卡号
	private String citizenCardNo;
	// 已签约银行卡的显示名称和签约编号，按位置一一对应
	private ArrayList<String> bankNames = new ArrayList<String>();
	private ArrayList<String> contractIds = new ArrayList<String>();
	/**
	 * Backed directly by bankNames, so any change to that list must be followed by
	 * notifyDataSetChanged for the spinner to update.
	 */
	private ArrayAdapter<String> bankAdapter;
	// 充值成功后切换到钱包（13）
	private MyZoneActivity.ChangeHandler handler = null;

	// 添加一张签约银行卡，例如 "ABC  (尾号1234)"
	private void addSignedCard(JSONObject card) throws JSONException {
		// getString throws JSONException when a key is missing; the exception propagates to the
		// response listener's catch.
		bankNames.add(card.getString("bankName") + "  (尾号" + card.getString("tail4num") + ")");
		contractIds.add(card.getString("id"));
	}

	// 查询已签约的银行卡
	final void loadSignedCards() {
		RequestQueue mQueue = CardApplication.getRequestQueue(AccountRechargeActivity.this);
		String url = CommonUtil.getUrl() + "contractedbankInfo/getSignContractCMPay";

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		Map<String, String> headMap = new HashMap<String, String>();
		headMap.put("appId", "YOUR_APP_ID");
		headMap.put("sign", "YOUR_SIGN_CONTRACT_SIGN");
		headMap.put("version", "1.0");
		headMap.put("timestamp", "20141010121212");

		Map<String, Object> messageMap = new HashMap<String, Object>();
		messageMap.put("mobileNo", UserPrefs.getMobile(AccountRechargeActivity.this));
		messageMap.put("userId", UserPrefs.getUserId(AccountRechargeActivity.this));

		// The body has the shape {"head": {...}, "message": {...}}, and the reply is read back in
		// the same head/message shape.
		paramsMap.put("head", new JSONObject(headMap));
		paramsMap.put("message", new JSONObject(messageMap));

		JSONObject requestBody = new JSONObject(paramsMap);

		Log.d("aaa", "==========================" + url);

		JsonObjectRequest jr = new JsonObjectRequest(Method.POST, url,
				requestBody, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							// head and message are read with getString and parsed again, which
							// works whether the server sends them as nested objects or as JSON
							// text.
							JSONObject params = new JSONObject(response.toString());
							Log.d("aa", "==========================" + response.toString());
							JSONObject head = new JSONObject(params.getString("head"));
							if (head.getString("isSuccessful").equals("true")) {
								// The lists are cleared only on a successful reply, so a failed
								// reload keeps the previous cards.
								bankNames.clear();
								contractIds.clear();
								if (!params.isNull("message")) {
									JSONObject message = new JSONObject(params.getString("message"));
									// 一张卡是一个对象，多张卡是一个数组
									Object list = message.opt("signcontractcmpayList");
									if (list instanceof JSONObject) {
										addSignedCard((JSONObject) list);
									} else if (list instanceof JSONArray) {
										JSONArray cards = (JSONArray) list;
										for (int i = 0; i < cards.length(); i++) {
											addSignedCard(cards.getJSONObject(i));
										}
									}
								}
								// Called even when no cards were added, so the spinner drops
								// entries from before the clear.
								bankAdapter.notifyDataSetChanged();
								if (bankNames.isEmpty()) {
									Toast.makeText(getApplicationContext(), "请先绑定银行卡。", Toast.LENGTH_SHORT).show();
								}
							} else {
								// If errorMsg is absent, getString throws and the catch below only
								// prints the stack trace, so no message is shown.
								Toast.makeText(getApplicationContext(), head.getString("errorMsg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new RechargeErrorListener());
		// Sets a 12-second initial timeout and one retry; Volley grows the timeout by the backoff
		// multiplier before the retry.
		jr.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		mQueue.add(jr);
	}

	// 从选中的银行卡向市民卡账户充值，金额以分为单位发送
	final void submitRecharge() {
		int position = bankSpinner.getSelectedItemPosition();
		// An empty spinner reports -1, so this check also covers the case where no cards were
		// loaded.
		if (position < 0 || position >= contractIds.size()) {
			Toast.makeText(getApplicationContext(), "请先绑定银行卡。", Toast.LENGTH_SHORT).show();
			return;
		}
		// 输入以元为单位，最多两位小数，例如 "12.50" 为 1250 分
		long amount;
		try {
			// movePointRight(2) turns yuan into cents, so "0.5" becomes 50. "1.005" gives 100.5,
			// and longValueExact throws ArithmeticException on it. Empty or non-numeric text
			// throws NumberFormatException. Both fall back to 0.
			amount = new BigDecimal(amountEdit.getText().toString().trim()).movePointRight(2).longValueExact();
		} catch (Exception e) {
			amount = 0;
		}
		// Zero and negative amounts such as "-3" get the same toast as unparsable input.
		if (amount <= 0) {
			Toast.makeText(getApplicationContext(), "请输入正确的充值金额", Toast.LENGTH_SHORT).show();
			return;
		}

		RequestQueue mQueue = CardApplication.getRequestQueue(AccountRechargeActivity.this);
		String url = CommonUtil.getUrl() + "paymentGuide/accountRechargeGuide";

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		Map<String, String> headMap = new HashMap<String, String>();
		headMap.put("appId", "YOUR_PAYMENT_APP_ID");
		headMap.put("sign", "YOUR_PAYMENT_SIGN");
		headMap.put("version", "1.0");
		headMap.put("timestamp", "20141013171958");

		Map<String, Object> messageMap = new HashMap<String, Object>();
		messageMap.put("userId", UserPrefs.getUserId(AccountRechargeActivity.this));
		messageMap.put("mobileNo", UserPrefs.getMobile(AccountRechargeActivity.this));
		// position was checked against contractIds.size() above, so this get stays in range.
		messageMap.put("contractId", contractIds.get(position));
		messageMap.put("citizenCardNo", citizenCardNo);
		// Sent as a decimal string of cents, e.g. "1250".
		messageMap.put("amount", String.valueOf(amount));

		paramsMap.put("head", new JSONObject(headMap));
		paramsMap.put("message", new JSONObject(messageMap));

		JSONObject requestBody = new JSONObject(paramsMap);

		Log.d("aaa", "==========================" + url);

		JsonObjectRequest jr = new JsonObjectRequest(Method.POST, url,
				requestBody, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Re-enabled before parsing, so the button becomes usable again whether
						// the reply reports success, failure or cannot be parsed.
						submitButton.setEnabled(true);
						try {
							JSONObject params = new JSONObject(response.toString());
							Log.d("aa", "==========================" + response.toString());
							JSONObject head = new JSONObject(params.getString("head"));
							if (head.getString("isSuccessful").equals("true")) {
								// 成功时 message.balance 为充值后的市民卡账户余额（分）
								String text = "充值成功";
								try {
									JSONObject message = new JSONObject(params.getString("message"));
									// If message or balance is missing or not a number, the inner
									// catch keeps the plain success text, and the flow still
									// reaches finish.
									text = "充值成功，当前市民卡账户余额为"
											+ CommonUtil.formatAmount(Long.valueOf(message.getString("balance"))) + "元";
								} catch (Exception e) {
									e.printStackTrace();
								}
								Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
								// 切换到钱包页面
								if (handler != null) {
									// handler is taken from CardApplication in onCreate and may be
									// null; then only the toast and finish happen.
									handler.sendEmptyMessage(13);
								}
								finish();
							} else {
								Toast.makeText(getApplicationContext(), head.getString("errorMsg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new RechargeErrorListener());
		jr.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		// 请求未返回前不能再次提交
		submitButton.setEnabled(false);
		mQueue.add(jr);
	}

	/**
	 * 网络错误提示，并恢复提交按钮
	 */
	private class RechargeErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Re-enables submit after any network failure. When the error has no message but
			// carries a network response, no toast is shown.
			submitButton.setEnabled(true);
			if (error.getMessage() != null) {
				Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
			} else if (error.networkResponse == null) {
				Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void initTitleBar() {
		titleText = (TextView) findViewById(R.id.zonecenter);
		titleText.setText("账户充值");
		backButton = (Button) findViewById(R.id.returns);
		backButton.setVisibility(View.VISIBLE);
		rightButton = (ImageButton) findViewById(R.id.title_btn);
		rightButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void initViews() {
		// When the extra is missing, getStringExtra returns null, and the string concatenation
		// below shows it as "null".
		citizenCardNo = getIntent().getStringExtra("x");
		cardText = (TextView) findViewById(R.id.wallet_recharge_card);
		cardText.setText("市民卡卡号：" + citizenCardNo);
		bankSpinner = (Spinner) findViewById(R.id.wallet_recharge_bank);
		bankSpinner.setPrompt("付款银行卡");
		// The adapter wraps the bankNames list itself, which is why loadSignedCards clears and
		// refills that list in place.
		bankAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, bankNames);
		bankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bankSpinner.setAdapter(bankAdapter);
		amountEdit = (EditText) findViewById(R.id.wallet_recharge_amount);
		submitButton = (Button) findViewById(R.id.wallet_recharge_submit);
		submitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				submitRecharge();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉窗口标题
		setContentView(R.layout.wallet_account_recharge);
		// Fetched before any request is queued, so a later successful recharge can reach it.
		handler = ((CardApplication) getApplication()).getChangeHandler();
		initTitleBar();
		initViews();
		// Runs last because its response listener uses bankAdapter, which initViews creates.
		loadSignedCards();
	}
}
