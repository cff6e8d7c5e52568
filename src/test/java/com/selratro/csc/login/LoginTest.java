/*
 * Walks the account screens reached from the main screen under Robolectric: login, registration,
 * password recovery, quick login by SMS code, settings and logout. The tests check toasts, what
 * UserPrefs stores and what the test backend recorded. Each flow starts through openMain, which
 * sets the main field; every later screen is built with next from the intent its predecessor
 * recorded, because Robolectric starts nothing on its own. Codes typed into the forms come from
 * smsCode for the mobile, and wrong turns such a code into one that cannot match. Static state
 * kept by ForgetThePasswordActivity and InputPhoneActivity is reset before each flow that depends
 * on it.
 */
package com.selratro.csc.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltafen.options.FeedbackActivity;
import com.daltafen.options.UsehelpActivity;
import com.daltafen.ui.AboutActivity;
import com.daltafen.ui.ConsumptionAgreementActivity;
import com.daltafen.ui.InputPhoneActivity;
import com.daltafen.ui.MyZoneActivity;
import com.daltafen.ui.ScanCitizenCardActivity;
import com.daltafen.ui.SettingActivity;
import com.daltafen.userloginandregister.ForgetThePasswordActivity;
import com.daltafen.userloginandregister.LoginUserActivity;
import com.daltafen.userloginandregister.RegisterUserActivity;
import com.daltafen.util.UserPrefs;
import com.selratro.csc.AppTest;
import com.selratro.csc.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import backend.FeedbackModule;
import backend.LoginModule;
import backend.StartModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, registration, password recovery, quick phone login and settings, from the main screen. */
public class LoginTest extends AppTest {
	/**
	 * Set only by openMain, which openLogin and openSettings call; tests that read it must go
	 * through one of these first.
	 */
	private MyZoneActivity main;

	private MyZoneActivity openMain() {
		main = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
		return main;
	}

	/** The screen that `from` started last, shown. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Fails at once if the recorded intent is for another screen, so a flow cannot silently
		// continue on the wrong one.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** The right menu's 登录 button. */
	private LoginUserActivity openLogin() {
		// The login button lives in the right, secondary menu, which must be open before it can be
		// found.
		openMain().getSlidingMenu().showSecondaryMenu();
		click(main, R.id.user_login_btn);
		return next(main, LoginUserActivity.class);
	}

	private static void submitLogin(LoginUserActivity login, String mobile, String password) {
		type(login, R.id.menus_login_user, mobile);
		type(login, R.id.menus_login_password, password);
		click(login, R.id.menus_login_submit);
	}

	/** A dialog's positive button; the dialog hands the click on through the main looper. */
	private static void press(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Without idling the looper, the posted click would not yet have run when the caller
		// checks for the started screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean sent(String path) {
		for (String line : backend.log()) {
			// The trailing space keeps a longer path that merely starts with the given one from
			// counting as sent.
			if (line.contains(path + " ")) {
				return true;
			}
		}
		return false;
	}

	private static String wrong(String code) {
		// Returns a code that always differs from the given one: "000000" gives "111111", and
		// anything else gives "000000".
		return "000000".equals(code) ? "111111" : "000000";
	}

	@Test
	public void loginShowsTheUserInTheRightMenu() throws Exception {
		LoginUserActivity login = openLogin();
		// Ticking remember is what makes getAuto return "1" after login.
		click(login, R.id.menus_login_remember);
		submitLogin(login, "13812341234", "abc123");
		waitUntil(login::isFinishing);
		// The right menu masks the middle four digits of the mobile 13812341234.
		assertEquals("用户名 : 138****1234", text(main, R.id.user_login_tv));
		assertEquals(View.VISIBLE, main.findViewById(R.id.user_login_tv).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.user_login_btn).getVisibility());
		assertEquals("activity", UserPrefs.getCitizenCardStatus(main));
		assertEquals("2201000012345678", UserPrefs.getCitizenCardId(main));
		assertEquals("张三", UserPrefs.getRealName(main));
		assertEquals("1", UserPrefs.getAuto(main));
	}

	@Test
	public void loginRefusesBadInputThenStoresAnUnboundUser() throws Exception {
		// the left menu's 最新活动 asks a logged-out user to log in
		openMain().getSlidingMenu().showMenu();
		((GridView) main.findViewById(R.id.gridview2)).performItemClick(null, 1, 1);
		press(ShadowAlertDialog.getLatestAlertDialog());
		LoginUserActivity login = next(main, LoginUserActivity.class);

		// Ten digits is refused on the device, with a toast and no request.
		submitLogin(login, "1398765432", "abc123");
		assertEquals("请输入正确的用户名或者密码", latestToast());
		assertFalse(sent("users/login"));
		// A valid-looking but wrong password reaches the backend, which refuses it; no user id is
		// stored.
		submitLogin(login, "13987654321", "abc124");
		waitUntil(() -> "用户名或密码错误".equals(latestToast()));
		assertFalse(login.isFinishing());
		assertEquals("", UserPrefs.getUserId(login));

		// This user has no card, so the status is "unbinded", the card id stays empty and auto
		// stays "0" since remember was not ticked.
		submitLogin(login, "13987654321", "abc123");
		waitUntil(login::isFinishing);
		assertEquals("unbinded", UserPrefs.getCitizenCardStatus(login));
		assertEquals("", UserPrefs.getCitizenCardId(login));
		assertEquals("0", UserPrefs.getAuto(login));
		assertEquals("用户名 : 139****4321", text(main, R.id.user_login_tv));
	}

	private RegisterUserActivity openRegister() {
		LoginUserActivity login = openLogin();
		click(login, R.id.menus_login_register);
		return next(login, RegisterUserActivity.class);
	}

	private void sendRegisterCode(RegisterUserActivity reg, String mobile) throws Exception {
		type(reg, R.id.menus_register_phone, mobile);
		click(reg, R.id.menus_register_send_code);
		// The code is typed only after the send request has been answered, so smsCode has a code
		// for this mobile.
		waitForReply("checkcode/sendCode");
		type(reg, R.id.menus_register_code, smsCode(mobile));
	}

	@Test
	public void registerCreatesTheUser() throws Exception {
		RegisterUserActivity reg = openRegister();
		sendRegisterCode(reg, "13700001111");
		Button send = reg.findViewById(R.id.menus_register_send_code);
		// After a send, the button counts down and refuses clicks until the countdown ends.
		assertTrue(send.getText().toString().endsWith("秒后可再次获取"));
		assertFalse(send.isClickable());
		type(reg, R.id.menus_register_password, "abc123");
		type(reg, R.id.menus_register_password2, "abc123");
		// Typing the matching confirmation alone raises this toast, with no click.
		assertEquals("两次密码一致", latestToast());
		click(reg, R.id.menus_register_agree);

		click(reg, R.id.menus_register_agreement);
		ConsumptionAgreementActivity page = next(reg, ConsumptionAgreementActivity.class);
		assertEquals("用户使用协议", text(page, R.id.zonecenter));
		assertEquals("file:///android_asset/user.html",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

		click(reg, R.id.menus_register_submit);
		waitUntil(reg::isFinishing);
		assertEquals("注册成功", latestToast());
		// The backend's store shows the user was created with the typed password.
		JSONObject user = backend.store.userByMobile("13700001111");
		assertEquals("abc123", user.getString("password"));
		assertEquals(user.getString("userId"), UserPrefs.getUserId(reg));
		// the stored mobile lets the right menu show the new user
		MyZoneActivity again = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
		assertEquals("用户名 : 137****1111", text(again, R.id.user_login_tv));
	}

	@Test
	public void registerRefusesBadPasswordsAndARegisteredMobile() throws Exception {
		RegisterUserActivity reg = openRegister();
		type(reg, R.id.menus_register_phone, "13812341234");
		// abcdef has no digit; the rule of 6 to 16 characters with digits and letters refuses it
		// on submit, before any code is checked.
		type(reg, R.id.menus_register_password, "abcdef");
		type(reg, R.id.menus_register_password2, "abcdeg");
		assertEquals("抱歉,两次输入密码不一致", latestToast());
		type(reg, R.id.menus_register_password2, "abcdef");
		click(reg, R.id.menus_register_agree);
		click(reg, R.id.menus_register_submit);
		assertEquals("请输入6-16位的数字并且包含字母完成注册", latestToast());

		sendRegisterCode(reg, "13812341234");
		type(reg, R.id.menus_register_password, "abc123");
		type(reg, R.id.menus_register_password2, "abc123");
		click(reg, R.id.menus_register_submit);
		// The backend refuses the already registered mobile; the screen stays open.
		waitUntil(() -> "该手机号已注册".equals(latestToast()));
		assertFalse(reg.isFinishing());
		// Still two users, so nothing was added.
		assertEquals(2, backend.store.users.size());
	}

	/** The statics that recovery keeps for the process. */
	private static void forgetState(String field, Object value) throws Exception {
		// Reflection reaches the private statics that keep recovery's cookie and verified flag
		// across screens.
		Field f = ForgetThePasswordActivity.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	private ForgetThePasswordActivity sendForgetCode(LoginUserActivity login) throws Exception {
		// Cleared so a cookie or verified flag from an earlier test does not skip the code step
		// here.
		forgetState("sessionCookie", null);
		forgetState("codeVerified", false);
		click(login, R.id.menus_login_forget);
		ForgetThePasswordActivity forget = next(login, ForgetThePasswordActivity.class);
		type(forget, R.id.menus_forget_phone, "13812341234");
		click(forget, R.id.menus_forget_send_code);
		waitForReply("checkcode/sendCode");
		return forget;
	}

	private static void newPassword(ForgetThePasswordActivity forget, String password) {
		type(forget, R.id.menus_forget_password, password);
		type(forget, R.id.menus_forget_password2, password);
		click(forget, R.id.menus_forget_submit);
	}

	@Test
	public void forgottenPasswordIsResetThenLogsIn() throws Exception {
		LoginUserActivity login = openLogin();
		ForgetThePasswordActivity forget = sendForgetCode(login);
		// Typing the code triggers its check with no button, which reports 验证成功.
		type(forget, R.id.menus_forget_code, smsCode("13812341234"));
		waitUntil(() -> "验证成功".equals(latestToast()));
		newPassword(forget, "new456");
		waitUntil(forget::isFinishing);
		assertEquals("密码找回成功,请牢记您的密码", latestToast());
		assertEquals("new456", backend.store.users.get("10001").getString("password"));

		submitLogin(login, "13812341234", "new456");
		waitUntil(login::isFinishing);
		assertEquals("10001", UserPrefs.getUserId(login));
	}

	@Test
	public void forgottenPasswordNeedsAVerifiedCode() throws Exception {
		ForgetThePasswordActivity forget = sendForgetCode(openLogin());
		type(forget, R.id.menus_forget_code, wrong(smsCode("13812341234")));
		waitUntil(() -> "验证码错误".equals(latestToast()));
		newPassword(forget, "new456");
		// With the code unverified, submit is refused on the device and no reset request is made.
		assertEquals("验证码验证错误", latestToast());
		assertFalse(sent("users/resetPassword"));

		// a flag left from an earlier recovery in this process: the backend still wants the code
		forgetState("codeVerified", true);
		click(forget, R.id.menus_forget_submit);
		waitUntil(() -> "请先验证手机号".equals(latestToast()));
		assertFalse(forget.isFinishing());
		// The password is still the seeded abc123, so the backend refused the reset.
		assertEquals("abc123", backend.store.users.get("10001").getString("password"));
	}

	/**
	 * Set by quickCode and checked in quickRegisterShowsTheCardBinding, where the login screen
	 * must also finish.
	 */
	private LoginUserActivity login;

	/** 手机快捷登录 from the login screen, up to the code sent for the number. */
	private InputPhoneActivity quickCode(String mobile, int mark) throws Exception {
		// Cleared so a session cookie left by an earlier test is not reused.
		InputPhoneActivity.cookies = null;
		login = openLogin();
		click(login, R.id.menus_login_phone);
		InputPhoneActivity quick = next(login, InputPhoneActivity.class);
		type(quick, R.id.car_phone_input, mobile);
		// The mark shows once the screen knows whether the number is registered: car_gous for a
		// known user, car_gantan for a new one.
		waitUntil(() -> quick.findViewById(mark).getVisibility() == View.VISIBLE);
		click(quick, R.id.car_huoqu);
		waitForReply("users/sendCode");
		return quick;
	}

	@Test
	public void quickLoginOpensTheMainScreenLoggedIn() throws Exception {
		InputPhoneActivity quick = quickCode("13812341234", R.id.car_gous);
		assertEquals("获取动态密码立即登陆", text(quick, R.id.tishi));
		// Typing the code logs in with no button; the screen then finishes and starts a new main
		// screen.
		type(quick, R.id.car_inputnote, smsCode("13812341234"));
		waitUntil(quick::isFinishing);
		MyZoneActivity home = next(quick, MyZoneActivity.class);
		assertEquals("用户名 : 138****1234", text(home, R.id.user_login_tv));
		assertEquals("10001", UserPrefs.getUserId(home));
		assertEquals("2201000012345678", UserPrefs.getCitizenCardId(home));
		assertEquals("activity", UserPrefs.getCitizenCardStatus(home));
	}

	/** Issue 21: a session cookie sent as the bare pair, without ';', still logs in. */
	@Test
	public void quickLoginWithABareSessionCookie() throws Exception {
		backend.module(LoginModule.class).cookieAttributes = "";
		InputPhoneActivity quick = quickCode("13812341234", R.id.car_gous);
		type(quick, R.id.car_inputnote, smsCode("13812341234"));
		waitUntil(quick::isFinishing);
		assertEquals("10001", UserPrefs.getUserId(quick));
	}

	@Test
	public void quickRegisterShowsTheCardBinding() throws Exception {
		// 13700002222 is not yet a user, so entering the code registers it.
		InputPhoneActivity quick = quickCode("13700002222", R.id.car_gantan);
		assertEquals("获取动态密码快速注册", text(quick, R.id.tishi));
		type(quick, R.id.car_inputnote, smsCode("13700002222"));
		waitUntil(quick::isFinishing);
		// A new user gets the card binding page in the existing main screen's container instead of
		// a newly started screen.
		waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ScanCitizenCardActivity);
		assertNull(shadowOf(quick).getNextStartedActivity());
		assertTrue(login.isFinishing());
		assertEquals("用户名 : 137****2222", text(main, R.id.user_login_tv));
		assertEquals(View.GONE, main.findViewById(R.id.user_login_btn).getVisibility());
		assertEquals(backend.store.userByMobile("13700002222").getString("userId"), UserPrefs.getUserId(main));
		assertEquals("13700002222", UserPrefs.getMobile(main));
	}

	@Test
	public void quickLoginMarksABadNumberAndAWrongCode() throws Exception {
		InputPhoneActivity quick = quickCode("13987654321", R.id.car_gous);
		type(quick, R.id.car_inputnote, wrong(smsCode("13987654321")));
		// A wrong code shows the car_cuo mark and leaves the user logged out.
		waitUntil(() -> quick.findViewById(R.id.car_cuo).getVisibility() == View.VISIBLE);
		assertFalse(quick.isFinishing());
		assertEquals("", UserPrefs.getUserId(quick));

		type(quick, R.id.car_phone_input, "15412345678");
		// This mark appears on typing alone, with no wait, so the number is judged on the device.
		assertEquals(View.VISIBLE, quick.findViewById(R.id.car_cuos).getVisibility());
	}

	private SettingActivity openSettings() {
		openMain().getSlidingMenu().showSecondaryMenu();
		// The new_llayout005 row of the right menu opens settings.
		click(main, R.id.new_llayout005);
		return next(main, SettingActivity.class);
	}

	/** Rows: 0 意见反馈, 1 检查更新, 2 关于我们, 3 使用帮助. */
	private static void row(SettingActivity settings, int position) {
		((ListView) settings.findViewById(R.id.app_setting)).performItemClick(null, position, position);
	}

	/** Logged in as LoginResponseListener leaves it for user 10001. */
	private static void loggedIn() {
		// Written through the application context, so every screen built afterwards reads the same
		// logged-in values.
		Context app = RuntimeEnvironment.getApplication();
		UserPrefs.setCitizenCardStatus(app, "activity");
		UserPrefs.setMobile(app, "13812341234");
		UserPrefs.setUserId(app, "10001");
		UserPrefs.setCitizenCardId(app, "2201000012345678");
	}

	@Test
	public void settingsSendFeedbackAndShowAboutAndHelp() throws Exception {
		loggedIn();
		SettingActivity settings = openSettings();
		row(settings, 0);
		FeedbackActivity feedback = next(settings, FeedbackActivity.class);
		type(feedback, R.id.start_feedback_title, "建议");
		type(feedback, R.id.start_feedback_content, "希望增加公交查询");
		click(feedback, R.id.start_feedback_commit);
		waitUntil(feedback::isFinishing);
		assertEquals("提交成功，感谢您的意见和建议", latestToast());
		JSONObject sent = backend.module(FeedbackModule.class).feedback.get(0);
		assertEquals("10001", sent.getString("userId"));
		// Feedback sent from settings is stored with type "1" and the logged-in user's id.
		assertEquals("1", sent.getString("type"));
		assertEquals("希望增加公交查询", sent.getString("feedbackContent"));

		row(settings, 2);
		assertEquals("V1.0", text(next(settings, AboutActivity.class), R.id.start_about_version));
		row(settings, 3);
		assertEquals("使用帮助", text(next(settings, UsehelpActivity.class), R.id.zonecenter));
	}

	@Test
	public void settingsCheckForUpdatesLoggedOut() throws Exception {
		SettingActivity settings = openSettings();
		// Logout is offered only to a logged-in user.
		assertEquals(View.GONE, settings.findViewById(R.id.app_exit).getVisibility());
		row(settings, 0);
		// Feedback needs a login: a toast, and no screen is started.
		assertEquals("请先登陆", latestToast());
		assertNull(shadowOf(settings).getNextStartedActivity());

		row(settings, 1);
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog upToDate = ShadowDialog.getLatestDialog();
		// With no newer release, the dialog shows the current version; cc closes it.
		assertEquals("V1.0", ((TextView) upToDate.findViewById(R.id.version_text)).getText().toString());
		upToDate.findViewById(R.id.cc).performClick();
		assertFalse(upToDate.isShowing());

		// A newer release makes the check offer an update instead of the version dialog.
		backend.module(StartModule.class).release("2.0");
		row(settings, 1);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否更新到最新版本?", shadowOf(update).getMessage().toString());
		press(update);
		// Accepting opens the download with ACTION_VIEW and closes settings.
		assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void logoutRestartsTheMainScreenLoggedOut() throws Exception {
		loggedIn();
		SettingActivity settings = openSettings();
		click(settings, R.id.app_exit);
		// Logout finishes both the old main screen and settings, then starts a new main screen.
		assertTrue(main.isFinishing());
		assertTrue(settings.isFinishing());
		MyZoneActivity fresh = next(settings, MyZoneActivity.class);
		assertEquals(View.VISIBLE, fresh.findViewById(R.id.user_login_btn).getVisibility());
		assertEquals("", UserPrefs.getUserId(fresh));
		// The new main screen starts logged out, with no user id and getLeft returning "1".
		assertEquals("1", UserPrefs.getLeft(fresh));
	}
}
