/*
 * Tests the phone top-up fragment inside MyZoneActivity against the backend: the amount list and
 * carrier lookup, the summary dialog, payment from the account with a password, payment by signed
 * card with an SMS code, and the refusals. open chains login (UserPrefs plus device registration)
 * and show (home entry, wait for the fragment), then waits for the two loading replies. submit,
 * pay and enter walk the dialogs in that order. Results are read from the PhoneFeeModule's
 * recorded top-ups and the stored balance, both in cents: a balance of 10000 is shown as 100.00.
 */
package com.selratro.csc.phonefee;

import android.app.Application;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltafen.ui.MyZoneActivity;
import com.daltafen.ui.TelephoneFeeChargingActivity;
import com.daltafen.util.RegistrationRequest;
import com.daltafen.util.UserPrefs;
import com.selratro.csc.AppTest;
import com.selratro.csc.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.PhoneFeeModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** 话费充值: the home entry opens it in MyZone's container, logged in, with the device's key. */
public class TelephoneFeeTest extends AppTest {
	/**
	 * Set by show; text(int) and the tests read views through it.
	 */
	private MyZoneActivity main;

	/** Logged in as a seed user, with the key the app's own registration got for the device. */
	private void login(String userId, String mobile) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		UserPrefs.setUserId(app, userId);
		UserPrefs.setMobile(app, mobile);
		// getString throws JSONException when the seed user has no card id.
		UserPrefs.setCitizenCardId(app, backend.store.users.get(userId).getString("citizenCardId"));
		RegistrationRequest.register(app, new Handler(Looper.getMainLooper()));
		waitUntil(() -> !UserPrefs.getHardwareNum(app).isEmpty());
	}

	/** The home entry 话费充值 (ChangeHandler code 7). */
	private void show() throws Exception {
		main = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
		main.findViewById(R.id.start_home_tel).performClick();
		// The fragment arrives after the click, so the container is polled rather than read once.
		waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TelephoneFeeChargingActivity);
	}

	private void open(String userId, String mobile) throws Exception {
		login(userId, mobile);
		show();
		// Both replies are awaited so the amount list and the payment methods are filled before a
		// test reads them.
		waitForReply("phoneRecharge/getRechargeAmounts");
		waitForReply("contractedbankInfo/getSignContractCMPay");
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** 立即充值: the summary dialog. */
	private Dialog submit() {
		main.findViewById(R.id.start_tel_submit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The summary must be showing; callers dismiss it or continue with pay.
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/** Picks a payment method in the summary dialog and confirms it. */
	private void pay(Dialog summary, int method) throws Exception {
		((Spinner) summary.findViewById(R.id.spinner_bank)).setSelection(method);
		waitUntil(() -> true); // the spinner reports the choice on its next layout
		summary.findViewById(R.id.sure_telephone_charge).performClick();
	}

	/** Types into the code/password dialog and taps 确定. */
	private static void enter(Dialog codeDialog, String code) {
		((EditText) codeDialog.findViewById(R.id.code_input)).setText(code);
		codeDialog.findViewById(R.id.code_btn).performClick();
	}

	private List<JSONObject> topups() {
		// Top-ups the backend module recorded, oldest first; an empty list means no payment went
		// through.
		return backend.module(PhoneFeeModule.class).topups;
	}

	private long balance(String userId) throws Exception {
		// Balance in cents.
		return backend.store.accounts.get(userId).getLong("balance");
	}

	@Test
	public void amountListForStoredAndTypedNumber() throws Exception {
		open("10001", "13812341234");
		Spinner amounts = main.findViewById(R.id.spinner_h);
		// A number of this carrier gets three amounts; the paid price of the first is shown on
		// entry.
		assertEquals(3, amounts.getCount());
		assertEquals("充值金额:\t200.00元", amounts.getItemAtPosition(2));
		assertEquals("吉林-移动", text(R.id.addr));
		assertEquals("实付金额:\t29.90元", text(R.id.practical));
		// The amount at position 1 (50.00) costs 49.80; the displayed price follows the selection
		// on a later layout pass, hence the wait.
		amounts.setSelection(1);
		waitUntil(() -> text(R.id.practical).equals("实付金额:\t49.80元"));
		Dialog summary = submit();
		assertEquals("充值号码:13812341234", text(summary, R.id.dialog_tel));
		assertEquals("充值金额:\t50.00元", text(summary, R.id.dialog_money));
		assertEquals("实付金额:\t49.80元", text(summary, R.id.dialog_practical));
		summary.dismiss();

		((EditText) main.findViewById(R.id.start_tel_number)).setText("13012345678");
		waitUntil(() -> text(R.id.addr).equals("吉林-联通"));
		assertEquals(2, amounts.getCount());
		assertEquals("实付金额:\t50.00元", text(R.id.practical));
	}

	@Test
	public void paymentMethodsAreAccountThenSignedCards() throws Exception {
		// A second contract, type "1", which the list labels as a credit card; the seed contract
		// of 10001 is listed as a debit card.
		backend.store.contractsOf("10001").add(new JSONObject().put("id", "C1002").put("bankName", "建设银行")
				.put("tail4num", "8888").put("cardType", "1"));
		open("10001", "13812341234");
		Spinner methods = submit().findViewById(R.id.spinner_bank);
		assertEquals(3, methods.getCount());
		// The account balance is always the first method, followed by the signed cards in store
		// order.
		assertEquals("消费账户余额: 100.00元", methods.getItemAtPosition(0));
		assertEquals("中国银行  (尾号1234)借记卡", methods.getItemAtPosition(1));
		assertEquals("建设银行  (尾号8888)信用卡", methods.getItemAtPosition(2));
	}

	@Test
	public void payByAccountTakesTheBalance() throws Exception {
		open("10001", "13812341234");
		((Spinner) main.findViewById(R.id.spinner_h)).setSelection(1);
		waitUntil(() -> text(R.id.practical).contains("49.80"));
		Dialog summary = submit();
		pay(summary, 0);
		Dialog password = ShadowDialog.getLatestDialog();
		assertEquals("请输入支付密码", text(password, R.id.pay_code_name));
		enter(password, "123456");
		waitUntil(() -> "充值成功".equals(latestToast()));
		assertFalse(password.isShowing());
		assertFalse(summary.isShowing());
		// 10000 - 4980 = 5020, the 50.20 shown as the balance after the list is read again.
		assertEquals(10000 - 4980, balance("10001"));
		assertEquals("account", topups().get(0).getString("payment"));
		assertEquals("13812341234", topups().get(0).getString("rechargeMobile"));
		// orderPrice is the face value in cents (50.00), while the balance drops by the paid
		// price.
		assertEquals("5000", topups().get(0).getString("orderPrice"));
		// the balance shown as the first payment method is read again
		waitUntil(() -> requests("contractedbankInfo/getSignContractCMPay") == 2);
		waitForReply("contractedbankInfo/getSignContractCMPay");
		Spinner methods = submit().findViewById(R.id.spinner_bank);
		assertEquals("消费账户余额: 50.20元", methods.getItemAtPosition(0));
		// Two methods: the account and the one seed card.
		assertEquals(2, methods.getCount());
	}

	@Test
	public void accountPaymentChecksBalanceAndPassword() throws Exception {
		open("10001", "13812341234");
		((Spinner) main.findViewById(R.id.spinner_h)).setSelection(2);
		waitUntil(() -> text(R.id.practical).contains("199.00"));
		Dialog summary = submit();
		pay(summary, 0);
		// 199.00 is more than the 100.00 balance; the refusal comes without a request, so the
		// toast is checked at once and the summary stays the latest dialog.
		assertEquals("您的消费账户余额不足,请返回充值。", latestToast());
		assertSame(summary, ShadowDialog.getLatestDialog());

		((Spinner) main.findViewById(R.id.spinner_h)).setSelection(0);
		waitUntil(() -> text(R.id.practical).contains("29.90"));
		pay(submit(), 0);
		Dialog password = ShadowDialog.getLatestDialog();
		// A blank entry counts as empty and is refused on the device.
		enter(password, " ");
		assertEquals("密码不能为空", latestToast());
		enter(password, "654321");
		waitUntil(() -> "支付密码错误".equals(latestToast()));
		assertTrue(password.isShowing());
		// A wrong password leaves the balance untouched and records no top-up.
		assertEquals(10000, balance("10001"));
		assertTrue(topups().isEmpty());
	}

	@Test
	public void withoutAccountOrCards() throws Exception {
		// User 10002 has no account and no signed card; its number gets a single amount.
		open("10002", "13987654321");
		assertEquals(1, ((Spinner) main.findViewById(R.id.spinner_h)).getCount());
		assertEquals("实付金额:\t49.80元", text(R.id.practical));
		Dialog summary = submit();
		Spinner methods = summary.findViewById(R.id.spinner_bank);
		assertEquals(1, methods.getCount());
		assertEquals("消费账户余额: 未开通服务", methods.getItemAtPosition(0));
		pay(summary, 0);
		assertEquals("您还未开通消费账户", latestToast());
		assertSame(summary, ShadowDialog.getLatestDialog());
	}

	@Test
	public void payBySignedCardWithSmsCode() throws Exception {
		open("10001", "13812341234");
		Dialog summary = submit();
		// Method 1 is the seed card C1001, which needs an SMS code sent first.
		pay(summary, 1);
		waitForReply("paymentGuide/sendSMSCodeGuide");
		Dialog code = ShadowDialog.getLatestDialog();
		assertEquals("请输入短信验证码", text(code, R.id.pay_code_name));
		enter(code, smsCode("13812341234"));
		waitUntil(() -> "充值成功".equals(latestToast()));
		assertFalse(code.isShowing());
		JSONObject topup = topups().get(0);
		assertEquals("card", topup.getString("payment"));
		assertEquals("C1001", topup.getString("contractId"));
		// userPrice is the paid price of the first amount (29.90) in cents; a card payment leaves
		// the balance as it was.
		assertEquals("2990", topup.getString("userPrice"));
		assertEquals(10000, balance("10001"));
	}

	@Test
	public void cardPaymentRejectsEmptyOrWrongCode() throws Exception {
		open("10001", "13812341234");
		pay(submit(), 1);
		waitForReply("paymentGuide/sendSMSCodeGuide");
		Dialog code = ShadowDialog.getLatestDialog();
		enter(code, "");
		assertEquals("密码不能为空", latestToast());
		String sent = smsCode("13812341234");
		// Picks a code that is sure to differ from the one sent.
		enter(code, sent.equals("000000") ? "111111" : "000000");
		waitUntil(() -> "短信验证码错误".equals(latestToast()));
		assertTrue(code.isShowing());
		assertTrue(topups().isEmpty());
	}

	@Test
	public void badNumbersAreRefused() throws Exception {
		open("10001", "13812341234");
		EditText number = main.findViewById(R.id.start_tel_number);
		number.setText("15412345678");
		main.findViewById(R.id.start_tel_submit).performClick();
		// This prefix is refused on the device: no dialog opens and, as the last check shows, no
		// request carries the number.
		assertEquals("请输入正确的手机号码", latestToast());
		assertNull(ShadowDialog.getLatestDialog());
		number.setText("15912345678");
		// A valid-looking number goes to the backend, which reports it as not supported.
		waitUntil(() -> "该号码暂不支持充值".equals(latestToast()));
		assertFalse(backend.log().toString().contains("15412345678"));
	}

	@Test
	public void backendDownShowsNetworkErrors() throws Exception {
		// Login runs while the backend is up, so the device key is already stored before it stops.
		login("10001", "13812341234");
		backend.stop();
		show();
		waitUntil(() -> "连接超时".equals(latestToast()));
		main.findViewById(R.id.start_tel_submit).performClick();
		assertEquals("网络异常", latestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
