/*
 * Drives the payment screens end to end against the backend inherited from AppTest: opening the
 * consumption account after an SMS check and a card number, setting, changing and recovering the
 * payment password, and signing a bank card. Each test first writes a user into UserPrefs through
 * login, and through register where a device key is needed. It then reaches a screen by clicking
 * an entry and passing the started Intent to next, which builds that activity. From there it works
 * the views with click and type and checks toasts and the backend store. Static fields on the
 * screens outlive each test's activities, so the @Before method sets them back before every test.
 */
package com.selratro.csc.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltafen.application.CardApplication;
import com.daltafen.Wallet.WalletActivity;
import com.daltafen.pay.FoundPasswordOneActivity;
import com.daltafen.pay.FoundPasswordTwoActivity;
import com.daltafen.pay.OpenCardAccount;
import com.daltafen.pay.OpenCardPassword;
import com.daltafen.pay.PayChangePasswordActivity;
import com.daltafen.pay.PayControlActivity;
import com.daltafen.pay.PayFoundPasswordActivity;
import com.daltafen.pay.SignContractOne;
import com.daltafen.pay.SignContractTwo;
import com.daltafen.ui.MyZoneActivity;
import com.daltafen.util.RegistrationRequest;
import com.daltafen.util.UserPrefs;
import com.google.zxing.CaptureActivity;
import com.selratro.csc.AppTest;
import com.selratro.csc.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: the consumption account, the payment password and the signing of bank cards. */
public class PayTest extends AppTest {
	/**
	 * Application context used for every UserPrefs read and write in this class.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Set by fromHome and by homeEntryAsksForTheLoginThenTheCard; container reads its fragment
	 * manager, so container is only usable after one of them has built it.
	 */
	private MyZoneActivity main;

	/**
	 * Puts the screens' static state back to what the tests assume at start: no phone or SMS
	 * verification, no session cookie, an empty first password and card type "1".
	 */
	@Before
	public void resetStatics() {
		OpenCardAccount.phoneVerified = false;
		OpenCardAccount.sessionCookie = null;
		FoundPasswordTwoActivity.smsVerified = false;
		FoundPasswordTwoActivity.sessionCookie = null;
		OpenCardPassword.firstPassword = "";
		SignContractTwo.cardType = "1";
	}

	@Test
	public void opensTheAccountAfterTheSmsCheckWithTheScannedCard() throws Exception {
		OpenCardAccount open = openAccountScreen();
		// Name, masked ID number and masked phone come from the UserPrefs that login filled from
		// the backend's seed data for user 10002.
		assertEquals("李四", text(open, R.id.open_name));
		assertEquals("2201****4568", text(open, R.id.open_idnum));
		assertEquals("139****4321", text(open, R.id.open_phone));
		// phoneVerified is false after @Before, so the next button is refused with a toast before
		// the SMS check.
		click(open, R.id.open_scan_btn);
		assertEquals("请先通过短信验证", latestToast());
		verifySms(open);

		// The scan button starts CaptureActivity for a result; the test builds that activity from
		// the same Intent, types the text a scan yields (card name, then number), confirms it, and
		// hands the result back through receiveResult as the framework would.
		click(open, R.id.open_scan_citizen_btn);
		ShadowActivity.IntentForResult scan = shadowOf(open).getNextStartedActivityForResult();
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		type(capture, R.id.content_capture_input, "长春市民卡\n2201000087654321");
		click(capture, R.id.content_capture_ok);
		shadowOf(open).receiveResult(scan.intent, shadowOf(capture).getResultCode(),
				shadowOf(capture).getResultIntent());
		// The number reaches the field only after the result is handled, so the check is polled.
		waitUntil(() -> text(open, R.id.open_car_id_note).equals("2201000087654321"));
		// With the SMS verified and a card number present, next finishes this screen and starts
		// the password screen.
		click(open, R.id.open_scan_btn);
		waitUntil(open::isFinishing);
		assertEquals(OpenCardPassword.class.getName(),
				shadowOf(open).getNextStartedActivity().getComponent().getClassName());
	}

	/** Issue 12: logged out, then logged in without a card, the home entry opens nothing. */
	@Test
	public void homeEntryAsksForTheLoginThenTheCard() throws Exception {
		// Built with no user id in UserPrefs, so the first click meets the login check.
		main = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
		click(main, R.id.start_home_open_account);
		assertEquals("你还未登录账号,请先登录", latestToast());
		// Only the user id is set here, with no card status, so the second click stops at the card
		// check instead.
		UserPrefs.setUserId(app, "10002");
		click(main, R.id.start_home_open_account);
		assertEquals("你还未绑定市民卡,请先绑定市民卡", latestToast());
		// Neither refused click may have started an activity.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** The device has no key yet: the backend answers a key error, the app registers and resends. */
	@Test
	public void setsThePasswordAndShowsTheWallet() throws Exception {
		OpenCardAccount open = openAccountScreen();
		// the wallet was looked at and closed before: its page is gone when 16 is sent
		CardApplication application = (CardApplication) main.getApplication();
		// Messages are sent in this order: 13, then a wait until a card refresh handler exists,
		// then 1, then a wait until the container no longer holds the wallet page.
		application.getChangeHandler().sendEmptyMessage(13);
		waitUntil(() -> application.getCardRefreshHandler() != null);
		application.getChangeHandler().sendEmptyMessage(1);
		waitUntil(() -> !(container() instanceof WalletActivity));
		verifySms(open);
		type(open, R.id.open_car_id_note, "2201000087654321");
		click(open, R.id.open_scan_btn);
		waitUntil(open::isFinishing);
		OpenCardPassword password = next(open, OpenCardPassword.class);
		// No confirm click follows: the screen reacts to text changes in the second field, first
		// to the mismatch and then to the matching entry that finishes it.
		type(password, R.id.open_card_setpass1, "654321");
		type(password, R.id.open_card_setpass2, "654320");
		type(password, R.id.open_card_setpass2, "654321");
		waitUntil(password::isFinishing);

		assertTrue(ShadowToast.showedToast("设置成功请牢记您的支付密码"));
		waitUntil(() -> container() instanceof WalletActivity);
		// The counts the key error produces: one refused activation, one registration, then the
		// resent activation.
		assertEquals(2, requests("onlineAccount/onlineAccountctivation"));
		assertEquals(1, requests("appregist/createAppRegist"));
		// backend.store.accounts is keyed by user id; the stored account shows both the opened
		// flag and the new password.
		JSONObject account = backend.store.accounts.get("10002");
		assertTrue(account.getBoolean("opened"));
		assertEquals("654321", account.getString("password"));
	}

	@Test
	public void signsACreditCard() throws Exception {
		login("10001");
		SignContractOne one = fromHome(R.id.start_home_bind_card, SignContractOne.class);
		assertEquals("张三", text(one, R.id.pay_user_name));
		assertEquals("2201**********1234", text(one, R.id.pay_user_idnum));
		EditText number = one.findViewById(R.id.pay_user_banknum);
		// Digits go in one at a time so the field's formatting runs on each change; the 16 digits
		// end up as four groups of four, each followed by a space, as the next assertion shows.
		for (char digit : "6222020000005678".toCharArray()) {
			number.append(String.valueOf(digit));
		}
		assertEquals("6222 0200 0000 5678 ", number.getText().toString());
		click(one, R.id.sign_next);
		SignContractTwo two = next(one, SignContractTwo.class);

		// The agreement link starts a page with its address in the "urls" extra, here a bundled
		// asset file.
		click(two, R.id.hebaoss);
		assertEquals("file:///android_asset/hebao.html", shadowOf(two).getNextStartedActivity().getStringExtra("urls"));
		click(two, R.id.pay_choose_bank);
		ListView banks = ShadowDialog.getLatestDialog().findViewById(R.id.bank_list);
		// The bank list fills from a backend reply, so the test waits for its three entries before
		// picking position 1.
		waitUntil(() -> banks.getAdapter().getCount() == 3);
		banks.performItemClick(null, 1, 1);
		assertEquals("中国工商银行", text(two, R.id.pay_choose_bank));
		// Card type is "1" from @Before, the type this test signs as a credit card, and the CCV2
		// row is expected to be visible for it.
		assertEquals(View.VISIBLE, two.findViewById(R.id.ccv2_layout).getVisibility());
		type(two, R.id.pay_user_phone, "13812341234");
		type(two, R.id.pay_card_date, "1228");
		type(two, R.id.pay_card_ccv2, "123");
		click(two, R.id.pay_checkbox);
		click(two, R.id.sign_next);
		// The code dialog appears only after the backend answers the sign request; smsCode reads
		// the code the backend issued for that phone.
		waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.code_input) != null);
		Dialog code = ShadowDialog.getLatestDialog();
		((EditText) code.findViewById(R.id.code_input)).setText(smsCode("13812341234"));
		code.findViewById(R.id.code_btn).performClick();
		waitUntil(two::isFinishing);

		assertTrue(ShadowToast.showedToast("签约成功"));
		waitUntil(() -> container() instanceof WalletActivity);
		// Index 1: the seed contract of user 10001 sits at index 0, and the new one comes after
		// it.
		JSONObject signed = backend.store.contractsOf("10001").get(1);
		assertEquals("6222020000005678", signed.getString("cardNo"));
		assertEquals("ICBC", signed.getString("bankAbbr"));
		assertEquals("1", signed.getString("cardType"));
	}

	@Test
	public void changesThePasswordOnlyWithMatchingEntriesAndTheRightOldOne() throws Exception {
		login("10001");
		register();
		PayControlActivity control = Robolectric.buildActivity(PayControlActivity.class).setup().get();
		click(control, R.id.change_pay_word);
		PayChangePasswordActivity change = next(control, PayChangePasswordActivity.class);
		type(change, R.id.pay_change_old, "000000");
		type(change, R.id.pay_change_new, "654321");
		// A mismatch in the repeat field is reported by toast as soon as it is typed.
		type(change, R.id.pay_change_agin, "654320");
		assertEquals("抱歉,两次输入密码不一致", latestToast());
		// Confirming while the entries differ is refused on the device with the format toast.
		click(change, R.id.pay_confirm_btn);
		assertEquals("请输入正确密码格式", latestToast());

		type(change, R.id.pay_change_agin, "654321");
		assertEquals("两次密码一致,点击保存即可", latestToast());
		click(change, R.id.pay_confirm_btn);
		// The wrong old password is refused by the backend, so the toast arrives later and is
		// polled; the seed password of 10001 is 123456.
		waitUntil(() -> "原支付密码错误".equals(latestToast()));
		type(change, R.id.pay_change_old, "123456");
		click(change, R.id.pay_confirm_btn);
		waitUntil(change::isFinishing);
		assertEquals("设置成功请牢记您的支付密码", latestToast());
		assertEquals("654321", backend.store.accounts.get("10001").getString("password"));
	}

	@Test
	public void recoversThePasswordWithCardAndIdNumber() throws Exception {
		login("10001");
		register();
		FoundPasswordOneActivity one = recovery(R.id.found_word_by_msg, FoundPasswordOneActivity.class);
		type(one, R.id.pay_change_one_card, "2201000012345678");
		// The ID number differs from the seed one in its last digits; the backend refuses the
		// pair.
		type(one, R.id.pay_change_one_idcard, "220102198001011299");
		click(one, R.id.pay_msg_confirm_btn);
		waitUntil(() -> "市民卡号或身份证号有误".equals(latestToast()));
		type(one, R.id.pay_change_one_idcard, "220102198001011234");
		click(one, R.id.pay_msg_confirm_btn);
		// Once card and ID match, the new-password section shows and the confirm button hides, so
		// the same screen continues.
		waitUntil(() -> one.findViewById(R.id.pay_one_set_word).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, one.findViewById(R.id.pay_msg_confirm_btn).getVisibility());

		type(one, R.id.pay_change_one_new, "112233");
		type(one, R.id.pay_change_one_agin, "112233");
		click(one, R.id.pay_confirm_one_btn);
		waitUntil(one::isFinishing);
		assertEquals("支付密码修改成功", latestToast());
		assertEquals("112233", backend.store.accounts.get("10001").getString("password"));
	}

	@Test
	public void recoversThePasswordBySmsOnceVerified() throws Exception {
		login("10001");
		register();
		FoundPasswordTwoActivity two = recovery(R.id.found_word_by_phone, FoundPasswordTwoActivity.class);
		// The phone shown is the mobile that login wrote to UserPrefs.
		assertEquals("您绑定的手机号:13812341234  请按照提示操作", text(two, R.id.pay_found_phone));
		type(two, R.id.pay_name_password, "112233");
		type(two, R.id.pay_name_password_again, "112233");
		click(two, R.id.pay_confirm_two_btn);
		// smsVerified is false after @Before, so saving before the SMS check is refused.
		assertEquals("请先完成短信验证", latestToast());

		type(two, R.id.pay_change_two_card, "2201000012345678");
		click(two, R.id.pay_note_button);
		waitForReply("onlineAccount/modifyPasswordByCitizenCardAndSMSCode");
		// Typing the code is enough to trigger verification; no confirm click is needed.
		type(two, R.id.pay_note_input, smsCode("13812341234"));
		waitUntil(() -> "验证成功".equals(latestToast()));
		click(two, R.id.pay_confirm_two_btn);
		waitUntil(two::isFinishing);
		assertEquals("支付密码修改成功", latestToast());
		assertEquals("112233", backend.store.accounts.get("10001").getString("password"));
	}

	/** The server, with another mobile on record, refuses the code: its reply is no connection error. */
	@Test
	public void aRefusedSmsCodeIsNoConnectionError() throws Exception {
		login("10001");
		// Only the backend's record changes; UserPrefs still holds the seed mobile that login
		// wrote.
		backend.store.users.get("10001").put("mobile", "13800001111");
		FoundPasswordTwoActivity two = recovery(R.id.found_word_by_phone, FoundPasswordTwoActivity.class);
		type(two, R.id.pay_change_two_card, "2201000012345678");
		click(two, R.id.pay_note_button);
		waitForReply("onlineAccount/modifyPasswordByCitizenCardAndSMSCode");
		// The refusal is visible only in the backend log; latestToast returning null shows that
		// the screen raised no toast for it.
		assertTrue(backend.log().toString().contains("市民卡号或手机号码有误"));
		assertNull(latestToast());
	}

	/** 李四 (user 10002, no account yet) with card 2201000087654321 bound, on the home entry 开通消费账户. */
	private OpenCardAccount openAccountScreen() throws Exception {
		// The card id is set before login, which reads the card through cardOf.
		backend.store.users.get("10002").put("citizenCardId", "2201000087654321");
		login("10002");
		return fromHome(R.id.start_home_open_account, OpenCardAccount.class);
	}

	/**
	 * Requests a code, waits for the backend's reply, types the code issued for the stored mobile
	 * and returns once the success toast has shown.
	 */
	private void verifySms(OpenCardAccount open) throws Exception {
		click(open, R.id.open_get_btn);
		waitForReply("checkcode/sendCode");
		type(open, R.id.open_code, smsCode(UserPrefs.getMobile(app)));
		waitUntil(() -> "验证成功".equals(latestToast()));
	}

	/** Written as LoginResponseListener writes a user with a bound card. */
	private void login(String userId) {
		JSONObject user = backend.store.users.get(userId);
		JSONObject card = backend.store.cardOf(userId);
		// optString gives an empty string for a missing key, so a seed user without one of these
		// fields stores empty values.
		UserPrefs.setCitizenCardStatus(app, "binded");
		UserPrefs.setUserId(app, userId);
		UserPrefs.setMobile(app, user.optString("mobile"));
		UserPrefs.setIdCardNum(app, card.optString("idCardNum"));
		UserPrefs.setCitizenCardId(app, card.optString("cardId"));
		UserPrefs.setRealName(app, card.optString("realName"));
	}

	/** The device key, as the app's start registers it. */
	private void register() throws Exception {
		RegistrationRequest.register(app, new Handler(Looper.getMainLooper()));
		// A non-empty hardware number marks the end of the registration that was started on the
		// main looper.
		waitUntil(() -> !UserPrefs.getHardwareNum(app).isEmpty());
	}

	/**
	 * Replaces main with a fresh home screen, so container afterwards looks at this one.
	 */
	private <T extends Activity> T fromHome(int entry, Class<T> screen) {
		main = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
		click(main, entry);
		return next(main, screen);
	}

	/** The password screens open from the wallet's hidden dialog only: started here as it would. */
	private <T extends Activity> T recovery(int way, Class<T> screen) {
		PayControlActivity control = Robolectric.buildActivity(PayControlActivity.class).setup().get();
		click(control, R.id.found_pay_word);
		PayFoundPasswordActivity found = next(control, PayFoundPasswordActivity.class);
		click(found, way);
		return next(found, screen);
	}

	/**
	 * getNextStartedActivity removes the Intent it returns; the activity is built from that same
	 * Intent so its extras reach the new screen. If nothing was started, the intent is null and
	 * getComponent throws.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private Object container() {
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * setText fires the field's text watchers, which is how screens that react to typing are
	 * driven here.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
