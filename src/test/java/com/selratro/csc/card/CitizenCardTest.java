/*
 * Tests the citizen-card binding form and the QR scan flows by driving real screens under
 * Robolectric against AppTest's in-JVM backend. bindScreen sets UserPrefs up as a logged-in user
 * without a card and opens the form from the right menu. fill types an ID number and a card number
 * and taps submit. content returns the fragment in R.id.container, which shows which page is up.
 * For scans, capture builds CaptureActivity with typed text and result builds whatever screen was
 * started, so each step of a chain is launched by hand from its recorded intent. Assertions about
 * server replies follow waitForReply, because replies cross threads.
 */
package com.selratro.csc.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.daltafen.Wallet.WalletActivity;
import com.daltafen.application.CardApplication;
import com.daltafen.ui.MyZoneActivity;
import com.daltafen.ui.NewZoneActivity;
import com.daltafen.ui.ScanCitizenCardActivity;
import com.daltafen.util.UserPrefs;
import com.google.zxing.CaptureActivity;
import com.selratro.csc.AppTest;
import com.selratro.csc.R;
import com.zf.myzxing.NewSuYuanActivity;
import com.zf.myzxing.NormalActivity;
import com.zf.myzxing.ShowActivity;
import com.zf.myzxing.SuYuanActivity;
import com.zf.myzxing.SuYuanDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Scanner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: binding a citizen card (right menu 绑定市民卡) and the QR scans (扫一扫, 码上见真). */
public class CitizenCardTest extends AppTest {
	/**
	 * Kept whole. rightMenuScanChecksTraceCode uses it as it is, and codesThatAreNoTraceCodes
	 * appends one character to it.
	 */
	private static final String TRACE_CODE = "JZSY\n8800123456789012\n5F3A9C2E7B1D4086";
	/**
	 * The path that both trace-code tests expect, through Backend.link, in the URL a WebView
	 * finally loads.
	 */
	private static final String PRODUCT_PAGE = "FoodSecurity/catlog/showProductorInMobi.action?cid=P1001";

	@Test
	public void bindsCardAndThenOpensWallet() throws Exception {
		MyZoneActivity main = bindScreen();
		View form = content(main).getView();
		fill(form, "220104199002154568", "2201000087654321");
		waitForReply("citizenCards/verfiyCitizenCard");
		assertEquals("绑定成功", latestToast());
		// Besides the toast, the form's status line shows the result.
		assertEquals("绑定成功", text(form, R.id.car_pleseidcar));
		// After a successful binding the content fragment is switched to the home page.
		assertTrue(content(main) instanceof NewZoneActivity);
		// Checks both sides: the backend's user record and the four values kept on the device.
		assertEquals("2201000087654321", backend.store.users.get("10002").getString("citizenCardId"));
		assertEquals("binded", UserPrefs.getCitizenCardStatus(main));
		assertEquals("220104199002154568", UserPrefs.getIdCardNum(main));
		assertEquals("2201000087654321", UserPrefs.getCitizenCardId(main));
		assertEquals("李四", UserPrefs.getRealName(main));

		// A second tap on 绑定市民卡 once a card is stored only shows a toast; the next item then opens
		// the wallet.
		main.getSlidingMenu().showSecondaryMenu();
		main.findViewById(R.id.new_llayout001).performClick();
		assertEquals("您已绑定过市民卡", latestToast());
		main.findViewById(R.id.new_llayout002).performClick();
		idle();
		assertTrue(content(main) instanceof WalletActivity);
	}

	/** Issue 21: the page is left for 首页 while the binding is still out; the card is still stored. */
	@Test
	public void bindingAnsweredAfterThePageWasLeftIsKept() throws Exception {
		MyZoneActivity main = bindScreen();
		fill(content(main).getView(), "220104199002154568", "2201000087654321");
		// the left menu's 首页, shown at once as its tap shows it, before the reply
		((CardApplication) main.getApplication()).getChangeHandler().handleMessage(Message.obtain(null, 1));
		// handleMessage is called directly and the transaction is flushed, so the home page is
		// already up when the binding reply arrives.
		main.getSupportFragmentManager().executePendingTransactions();
		waitForReply("citizenCards/verfiyCitizenCard");
		assertEquals("绑定成功", latestToast());
		assertEquals("2201000087654321", UserPrefs.getCitizenCardId(main));
		assertTrue(content(main) instanceof NewZoneActivity);
	}

	@Test
	public void refusesBadInputAndWrongPair() throws Exception {
		MyZoneActivity main = bindScreen();
		View form = content(main).getView();
		fill(form, "220104199002154568", "");
		// An empty card number is refused on the device with the empty-field message.
		assertEquals("填写信息不能为空", text(form, R.id.car_pleseidcar));
		// Differs from the accepted ID number only in its last digit, and the form rejects it.
		fill(form, "220104199002154567", "2201000087654321");
		assertEquals("身份证号码格式不正确", text(form, R.id.car_pleseidcar));
		// birth dates 1990-13-15 and 1990-02-40, each with its right check digit
		for (String idNumber : new String[] { "220104199013154563", "220104199002404563" }) {
			fill(form, idNumber, "2201000087654321");
			assertEquals("身份证号码格式不正确", text(form, R.id.car_pleseidcar));
		}
		// None of the inputs refused so far reached the server: the log holds no verify request.
		assertTrue(backend.log().stream().noneMatch(line -> line.contains("verfiyCitizenCard")));

		// 张三's ID number with 李四's card
		fill(form, "220102198001011234", "2201000087654321");
		// A mismatched pair does reach the server, and this waits for its reply.
		waitForReply("citizenCards/verfiyCitizenCard");
		assertEquals("市民卡号与身份证号码不匹配", latestToast());
		// A mismatch leaves the card empty on both the backend and the device, and the form stays
		// showing.
		assertEquals("", backend.store.users.get("10002").getString("citizenCardId"));
		assertEquals("", UserPrefs.getCitizenCardId(main));
		assertTrue(content(main) instanceof ScanCitizenCardActivity);
	}

	@Test
	public void scanFillsCardNumber() throws Exception {
		MyZoneActivity main = bindScreen();
		View form = content(main).getView();
		form.findViewById(R.id.scan_citizen_btn).performClick();
		IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
		// Each scan entry passes its own type extra: 100 here, 400 and 200 in the trace-code
		// tests.
		assertEquals(100, scan.intent.getIntExtra("type", 0));
		CaptureActivity capture = capture(scan.intent, "市民卡 李四 2201000087654321");
		assertTrue(capture.isFinishing());
		// receiveResult delivers the capture's result code and intent as onActivityResult would,
		// which leads to the scan/analysisCitizenCard request awaited next.
		shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(),
				shadowOf(capture).getResultIntent());
		waitForReply("scan/analysisCitizenCard");
		// The parsed card number is written into the card field.
		assertEquals("2201000087654321", text(form, R.id.car_id_note));
	}

	@Test
	public void scanOfAnotherCodeShowsError() throws Exception {
		MyZoneActivity main = bindScreen();
		View form = content(main).getView();
		form.findViewById(R.id.scan_citizen_btn).performClick();
		IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
		CaptureActivity capture = capture(scan.intent, "1234567890123456");
		shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(),
				shadowOf(capture).getResultIntent());
		waitForReply("scan/analysisCitizenCard");
		assertEquals("无法识别的市民卡二维码", latestToast());
		// An unrecognised code shows a toast and leaves the card field empty.
		assertEquals("", text(form, R.id.car_id_note));
	}

	@Test
	public void laterGoesHome() throws Exception {
		MyZoneActivity main = bindScreen();
		content(main).getView().findViewById(R.id.car_scan_isinit).performClick();
		idle();
		assertTrue(content(main) instanceof NewZoneActivity);
	}

	@Test
	public void rightMenuScanChecksTraceCode() throws Exception {
		MyZoneActivity main = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
		main.getSlidingMenu().showSecondaryMenu();
		main.findViewById(R.id.new_llayout004).performClick();
		Intent scan = shadowOf(main).getNextStartedActivity();
		assertEquals(400, scan.getIntExtra("type", 0));
		// result builds the SuYuanActivity that the capture started. It checks the code through
		// checkSignAjax before its WebView loads the product page.
		SuYuanActivity suyuan = (SuYuanActivity) result(capture(scan, TRACE_CODE));
		waitForReply("checkSignAjax");
		WebView page = (WebView) suyuan.findViewById(R.id.webview_suyuan);
		assertEquals(Backend.link("url", PRODUCT_PAGE), shadowOf(page).getLastLoadedUrl());

		// a later code of two lines does not check the earlier code again
		SuYuanActivity next = Robolectric.buildActivity(SuYuanActivity.class,
				new Intent().putExtra("msg", "JZSY\n8800123456789012")).setup().get();
		// requests counts every answered checkSignAjax call, so 2 means the directly built
		// screen's own check was answered too. waitForReply then lets that reply reach the main
		// looper before the assertion that this screen loaded nothing.
		waitUntil(() -> requests("checkSignAjax") == 2);
		waitForReply("checkSignAjax");
		assertNull(shadowOf((WebView) next.findViewById(R.id.webview_suyuan)).getLastLoadedUrl());
	}

	@Test
	public void leftMenuScanShowsNewTraceCodeProduct() throws Exception {
		byte[] bytes = "1|P1001|长白山人参蜂蜜|吉林长白山蜂业有限公司".getBytes(StandardCharsets.UTF_8);
		// Flips the top bit of every UTF-8 byte before Base64 encoding, so the code's second line
		// encodes the masked bytes of the |-joined fields, not the plain text.
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] ^= 0x80;
		}
		NewSuYuanActivity product = (NewSuYuanActivity) result(
				capture(leftMenuScan(), "JZSY\n" + Base64.getEncoder().encodeToString(bytes)));
		assertEquals("长白山人参蜂蜜", text(product.getWindow().getDecorView(), R.id.suyuan_name));
		assertEquals("吉林长白山蜂业有限公司", text(product.getWindow().getDecorView(), R.id.suyuan_firm));
		product.findViewById(R.id.suyuan_go_btn).performClick();
		// The product screen's button starts SuYuanDetail. Its help WebView must load the product
		// page, and the page served at that URL must contain the product name; the \\A delimiter
		// makes next() return the whole body.
		SuYuanDetail detail = (SuYuanDetail) result(product);
		String url = shadowOf((WebView) detail.findViewById(R.id.webview_help)).getLastLoadedUrl();
		assertEquals(Backend.link("url", PRODUCT_PAGE), url);
		assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next()
				.contains("长白山人参蜂蜜"));
	}

	@Test
	public void demoProductShowsItsCode() throws Exception {
		// All three texts carry 100000, yet txt1 shows a different code for each, so the shown
		// code follows the product name, wherever the name stands in the text.
		ShowActivity show = (ShowActivity) result(capture(leftMenuScan(), "商品：白条羊肉 批次100000"));
		assertEquals("100002", text(show.getWindow().getDecorView(), R.id.txt1));
		// the product name or the code number first
		show = (ShowActivity) result(capture(leftMenuScan(), "凌镇有机大米 批次100000"));
		assertEquals("100000", text(show.getWindow().getDecorView(), R.id.txt1));
		show = (ShowActivity) result(capture(leftMenuScan(), "100000 龙泉春酒"));
		assertEquals("100003", text(show.getWindow().getDecorView(), R.id.txt1));
	}

	@Test
	public void codesThatAreNoTraceCodes() throws Exception {
		// The prefix line plus a second line, with no third line, opens NormalActivity showing the
		// raw text and a plain-code toast.
		NormalActivity normal = (NormalActivity) result(capture(leftMenuScan(), "JZSY\n8800123456789012"));
		assertEquals("JZSY\n8800123456789012", text(normal.getWindow().getDecorView(), R.id.zxing_txt1));
		assertEquals("您扫描的为普通二维码", latestToast());

		// a second line that is no Base64 text
		Robolectric.buildActivity(NewSuYuanActivity.class, new Intent().putExtra("msg", "JZSY\n12345")).setup();
		// Checked only through the toast, since the built activity is not kept.
		assertEquals("抱歉非正规二维码", latestToast());

		// One extra character on the last line makes the check fail, with a toast and no page
		// loaded.
		SuYuanActivity suyuan = (SuYuanActivity) result(capture(leftMenuScan(), TRACE_CODE + "0"));
		waitForReply("checkSignAjax");
		assertTrue(latestToast().contains("验证失败"));
		assertNull(shadowOf((WebView) suyuan.findViewById(R.id.webview_suyuan)).getLastLoadedUrl());
	}

	/** Logged in as 10002 (no card), the right menu's 绑定市民卡 opens the form. */
	private static MyZoneActivity bindScreen() {
		// The prefs are set on the application context before MyZoneActivity is built, so the menu
		// sees a logged-in user without a card.
		Context app = RuntimeEnvironment.getApplication();
		UserPrefs.setCitizenCardStatus(app, "unbinded");
		UserPrefs.setMobile(app, "13987654321");
		UserPrefs.setUserId(app, "10002");
		MyZoneActivity main = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
		main.getSlidingMenu().showSecondaryMenu();
		main.findViewById(R.id.new_llayout001).performClick();
		idle();
		// Makes sure the form is showing before any test fills it.
		assertTrue(content(main) instanceof ScanCitizenCardActivity);
		assertEquals("绑定市民卡", text(content(main).getView(), R.id.myzone_name));
		return main;
	}

	/** The left menu's 码上见真: the scanner it starts. */
	private static Intent leftMenuScan() {
		MyZoneActivity main = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
		main.getSlidingMenu().showMenu();
		GridView grid = (GridView) main.findViewById(R.id.gridview3);
		// Tapping the grid's first item is the left menu's scan entry; the started intent is
		// returned for capture.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent scan = shadowOf(main).getNextStartedActivity();
		assertEquals(200, scan.getIntExtra("type", 0));
		return scan;
	}

	/** The scanner stand-in with the text typed and confirmed. */
	private static CaptureActivity capture(Intent intent, String text) {
		// Built from the scan intent so the type extra reaches it. Typing into the field and
		// confirming takes the place of a camera scan.
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
		((EditText) capture.findViewById(R.id.content_capture_input)).setText(text);
		capture.findViewById(R.id.content_capture_ok).performClick();
		return capture;
	}

	/** The screen an activity started, running. */
	@SuppressWarnings("unchecked")
	private static Activity result(Activity from) throws Exception {
		// Throws NullPointerException if the activity started nothing. Class.forName on the
		// component name lets one helper build any target screen.
		Intent next = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	private static void fill(View form, String idNumber, String cardNumber) {
		((EditText) form.findViewById(R.id.car_id)).setText(idNumber);
		((EditText) form.findViewById(R.id.car_id_note)).setText(cardNumber);
		// Validation messages appear in car_pleseidcar as soon as submit is tapped; network
		// results appear only after waitForReply.
		form.findViewById(R.id.car_scan_isinit2).performClick();
	}

	private static Fragment content(MyZoneActivity main) {
		// Tests compare this fragment's class to tell which page the menus switched to.
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void idle() {
		// Runs only messages that are already due; delayed ones need AppTest's idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
