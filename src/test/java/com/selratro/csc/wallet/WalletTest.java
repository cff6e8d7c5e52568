/*
 * Drives the app's wallet screens under Robolectric against the backend held by AppTest, checking
 * both what the user sees and what the backend recorded. Each test first calls login(), which
 * writes a logged-in user into UserPrefs and builds MyZoneActivity into the shared zone field that
 * content(), show() and waitForWalletBalance() read. Clicks start activities that next() takes
 * from the application's queue and builds with their intents. Assertions read TextViews, unwrapped
 * list adapters and toasts, plus the backend's request log through sent() and its stored cards,
 * partner cards and contracts. Some tests alter that backend state first (a card removed, a
 * handler replaced, contracts cleared, the backend stopped).
 */
package com.selratro.csc.wallet;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltafen.Wallet.BalancequeryActivity;
import com.daltafen.Wallet.BankCardFragment;
import com.daltafen.Wallet.CitizenCardFragment;
import com.daltafen.Wallet.CouponFragment;
import com.daltafen.Wallet.WalletActivity;
import com.daltafen.application.CardApplication;
import com.daltafen.partnercard.CardInputActivity;
import com.daltafen.partnercard.RecActivity;
import com.daltafen.partnercard.RechargeAffirmActivity;
import com.daltafen.partnercard.RechargeWayActivity;
import com.daltafen.ui.AccountRechargeActivity;
import com.daltafen.ui.ConsumerUseActivity;
import com.daltafen.ui.ConsumptionAgreementActivity;
import com.daltafen.ui.MyZoneActivity;
import com.daltafen.userInfo.OfflineFragment;
import com.daltafen.userInfo.OnlineFragment;
import com.daltafen.userInfo.UserInfoActivity;
import com.daltafen.util.UserPrefs;
import com.selratro.csc.AppTest;
import com.selratro.csc.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Backend;
import backend.Reply;
import backend.WalletModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的钱包, 明细查询, 伴侣卡 and bank-card recharge, and the wallet pages left out of the pager. */
public class WalletTest extends AppTest {
	/**
	 * Key of the card in backend.store.cards; the wallet header masks it to its first and last
	 * four digits with eight stars between, giving 2201********5678.
	 */
	private static final String CARD = "2201000012345678";
	/**
	 * Set only by login(), so every helper that reads it needs login() to have run first or it
	 * meets null.
	 */
	private MyZoneActivity zone;

	/** The main screen, logged in as user 10001 with card 2201000012345678, as LoginResponseListener stores it. */
	private MyZoneActivity login() {
		Application app = RuntimeEnvironment.getApplication();
		UserPrefs.setCitizenCardStatus(app, "binded");
		UserPrefs.setMobile(app, "13812341234");
		UserPrefs.setUserId(app, "10001");
		UserPrefs.setIdCardNum(app, "220102198001011234");
		UserPrefs.setCitizenCardId(app, CARD);
		UserPrefs.setRealName(app, "张三");
		// The prefs are written before the activity is built so they are already in place when it
		// is created; setup() takes it through create, start, resume and visible.
		zone = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
		return zone;
	}

	/** The activity that was started last, created and shown. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next(Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so successive calls walk the
		// started activities in order; when nothing was started the intent is null and
		// getComponent() throws.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Building with the very intent that was started hands its extras to the new activity.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private Fragment content() {
		return zone.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** The wallet (code 13) shows the bus balance of the card once it has loaded. */
	private void waitForWalletBalance(String yuan) throws Exception {
		// The && order matters: the text is read only once the wallet fragment is in the container
		// and gongjiao exists, since text() on a missing view would throw.
		waitUntil(() -> content() instanceof WalletActivity && zone.findViewById(R.id.gongjiao) != null
				&& text(zone.getWindow().getDecorView(), R.id.gongjiao).equals("公交账户余额: ¥" + yuan));
	}

	/** How many requests the backend answered whose line holds this text. */
	private long sent(String text) {
		// Matching is by substring, so the text may be a path or a piece of a JSON body such as
		// "pageStartIndex":"3"; a line that contains it twice still counts once, and lines without
		// " -> " are left out.
		return backend.log().stream().filter(l -> l.contains(text) && l.contains(" -> ")).count();
	}

	private void show(Fragment fragment) {
		// commitNow makes the swap synchronous, so the fragment's views exist when this returns;
		// whatever was in the container before is removed.
		zone.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
	}

	@Test
	public void walletShowsCardBalanceAndDetail() throws Exception {
		// The right-hand menu holds new_llayout002, the entry that puts the wallet into the
		// container.
		login().getSlidingMenu().showSecondaryMenu();
		zone.findViewById(R.id.new_llayout002).performClick();
		// 50.00 is the starting balance the tests rely on; the recharge tests later expect 100.00
		// (plus a 50.00 partner card) and 62.50 (plus 12.50).
		waitForWalletBalance("50.00");
		View root = zone.getWindow().getDecorView();
		assertEquals("张三       卡号: 2201********5678", text(root, R.id.wallet_card_msg));
		assertEquals(View.GONE, root.findViewById(R.id.yuer).getVisibility());

		root.findViewById(R.id.set_txts).performClick();
		BalancequeryActivity detail = next(BalancequeryActivity.class);
		View page = detail.getWindow().getDecorView();
		assertEquals("公交账户余额: ¥50.00", text(page, R.id.zgongjiao));
		// The expected date is formatted at the moment of the assertion, with a leading star.
		assertEquals("*" + new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), text(page, R.id.jie));
	}

	@Test
	public void balanceReloadsShareOneRequestQueue() throws Exception {
		login().getSlidingMenu().showSecondaryMenu();
		zone.findViewById(R.id.new_llayout002).performClick();
		waitForWalletBalance("50.00");
		// Snapshot taken after the first balance load, so any request queue built by a reload
		// would show as extra threads.
		long threads = volleyThreads();
		long loads = sent("citizenCards/queryCardBalance");
		CardApplication app = (CardApplication) RuntimeEnvironment.getApplication();
		for (int i = 0; i < 3; i++) {
			// Message 16 makes the card refresh handler reload the balance; three messages should
			// give three queries.
			app.getCardRefreshHandler().sendEmptyMessage(16);
		}
		// Waits for exactly three more answered balance queries before comparing thread counts.
		waitUntil(() -> sent("citizenCards/queryCardBalance") == loads + 3);
		assertEquals(threads, volleyThreads());
	}

	/** Live Volley dispatcher threads; each request queue starts five. */
	private static long volleyThreads() {
		// Counts threads alive at this instant whose class lies in the Volley package.
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getClass().getName().startsWith("com.android.volley.")).count();
	}

	@Test
	public void recordsPageRefreshAndEnd() throws Exception {
		login().getSlidingMenu().showSecondaryMenu();
		zone.findViewById(R.id.new_llayout002).performClick();
		waitForWalletBalance("50.00");
		zone.findViewById(R.id.set_txt).performClick();
		UserInfoActivity records = next(UserInfoActivity.class);
		ListView list = records.findViewById(R.id.listView3);
		// The list wraps its rows with header and footer views; unwrapping makes getCount() count
		// records only.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The first page holds five records, the newest first.
		waitUntil(() -> rows.getCount() == 5);
		View first = rows.getView(0, null, list);
		assertEquals("2015-03-06 18:20:11", text(first, R.id.datauser));
		assertEquals("公交消费", text(first, R.id.reasonuser));
		assertEquals("-1.00", text(first, R.id.moneyuser));

		// The footer content's parent is the view that takes the click to load more.
		View footer = (View) list.findViewById(R.id.menus_xlistview_footer_content).getParent();
		footer.performClick();
		// The second page adds the last two records, 5 + 2 = 7.
		waitUntil(() -> rows.getCount() == 7);
		footer.performClick();
		// A third click asks for the page starting at index 3, which lies past the end.
		waitUntil(() -> sent("\"pageStartIndex\":\"3\"") == 1);
		// The pause and idle give a late reply time to reach the list, so the count of 7 shows the
		// empty page added nothing.
		Thread.sleep(500);
		idleFor(10);
		assertEquals(7, rows.getCount());

		// past the end the list still refreshes: pull the header down and let go
		long t = SystemClock.uptimeMillis();
		// All three events share one timestamp; the move from y 10 to y 600 drags the header 590
		// pixels down.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 600, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
		// Two requests for the first page: the initial load and this refresh.
		waitUntil(() -> sent("\"pageStartIndex\":\"1\"") == 2);
		// The refresh replaces the seven rows with the first page again.
		waitUntil(() -> rows.getCount() == 5);
	}

	/** The record list's rows, as the list shows them. */
	private static ListAdapter rows(View page) {
		return ((HeaderViewListAdapter) ((ListView) page.findViewById(R.id.listView3)).getAdapter()).getWrappedAdapter();
	}

	/** The header of a record list pulled down and let go. */
	private static void pullDown(View list) {
		long t = SystemClock.uptimeMillis();
		// The drag starts at y 150, moves 20 pixels, then reaches y 750, 600 pixels in all, before
		// letting go.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 150, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 170, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 750, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 750, 0));
	}

	/** Issue 20: after a load that failed (the card not found for a moment) the records refresh again. */
	@Test
	public void recordsRefreshAgainAfterAFailedLoad() throws Exception {
		login();
		View page = Robolectric.buildActivity(UserInfoActivity.class).setup().get().getWindow().getDecorView();
		waitUntil(() -> rows(page).getCount() == 5);
		// The removed card is kept so it can be put back; while it is gone the records load
		// answers with a failure.
		JSONObject card = backend.store.cards.remove(CARD);
		pullDown(page.findViewById(R.id.listView3));
		waitUntil(() -> "未查询到市民卡信息".equals(latestToast()));
		backend.store.cards.put(CARD, card);
		// The failed load leaves the list empty rather than keeping the old five rows.
		assertEquals(0, rows(page).getCount());
		// This second pull must still start a load although the previous one failed.
		pullDown(page.findViewById(R.id.listView3));
		waitUntil(() -> rows(page).getCount() == 5);
	}

	/** Issue 20: a failure that comes after the records page was closed crashes nothing. */
	@Test
	public void recordsFailureAfterThePageWasClosed() throws Exception {
		login();
		// a card the backend doesn't know: the records answer with a failure
		UserPrefs.setCitizenCardId(RuntimeEnvironment.getApplication(), "2201000099999999");
		// the backend answers nothing while the test holds it
		synchronized (backend) {
			// The page is created and destroyed while the backend is held, so the failure can only
			// arrive after the page is gone.
			Robolectric.buildActivity(UserInfoActivity.class).setup().pause().stop().destroy();
		}
		waitForReply("citizenCards/getCardUsedInfo");
		// The failure is answered exactly once; the test passes as long as handling it throws
		// nothing.
		assertEquals(1, sent("未查询到市民卡信息"));
	}

	/** Issue 20: a record list whose view is built again lists its first page once. */
	@Test
	public void recordsViewBuiltAgainListsThePageOnce() throws Exception {
		login();
		// A bare FragmentActivity hosts each records fragment alone in android.R.id.content.
		FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
		for (Fragment page : new Fragment[] { new OnlineFragment(), new OfflineFragment() }) {
			manager.beginTransaction().replace(android.R.id.content, page).commitNow();
			waitUntil(() -> rows(page.getView()).getCount() == 5);
			long loads = sent("citizenCards/getCardUsedInfo");
			// Detaching and attaching destroys and rebuilds the fragment's view while the fragment
			// itself lives on.
			manager.beginTransaction().detach(page).commitNow();
			manager.beginTransaction().attach(page).commitNow();
			// The rebuilt view loads once more, and after the pause the list holds five rows, not
			// ten.
			waitUntil(() -> sent("citizenCards/getCardUsedInfo") == loads + 1);
			Thread.sleep(500);
			idleFor(10);
			assertEquals(5, rows(page.getView()).getCount());
		}
	}

	/** Issue 24: a records reply without its record list tells the user (online and offline). */
	@Test
	public void recordsReplyWithoutItsListIsShown() throws Exception {
		login();
		// The records reply succeeds but carries an empty object with no record list in it.
		backend.url("citizenCards/getCardUsedInfo", r -> Reply.ok(new JSONObject()));
		try {
			FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
			for (Fragment page : new Fragment[] { new OnlineFragment(), new OfflineFragment() }) {
				// Cleared for each fragment so the first one's toast cannot satisfy the second
				// wait.
				ShadowToast.reset();
				manager.beginTransaction().replace(android.R.id.content, page).commitNow();
				waitUntil(() -> "网络异常".equals(latestToast()));
			}
		} finally {
			// Registering WalletModule again puts its handlers back; in finally so this happens
			// even when a wait fails.
			backend.module(WalletModule.class).register(backend);
		}
	}

	@Test
	public void partnerCardRecharge() throws Exception {
		login().findViewById(R.id.start_home_partner).performClick();
		next(RechargeWayActivity.class).findViewById(R.id.way_partner).performClick();
		RecActivity rec = next(RecActivity.class);
		// The option names the bound card by its last four digits.
		assertEquals("本机绑定市民卡\n(尾号：5678)", text(rec.getWindow().getDecorView(), R.id.rec_rad));
		rec.findViewById(R.id.rec_btn).performClick();
		CardInputActivity input = next(CardInputActivity.class);
		View root = input.getWindow().getDecorView();
		// Waits until the ceiling has loaded; the balance shows 50.00 and the ceiling 2,000.00,
		// with a thousands separator.
		waitUntil(() -> text(root, R.id.partner_num_3).length() > 0);
		assertEquals("50.00元", text(root, R.id.partner_num_1));
		assertEquals("2,000.00元", text(root, R.id.partner_num_3));

		EditText password = input.findViewById(R.id.partner_card_input_et);
		// Once this 18-digit password is accepted, the card's value of 50.00 appears, the field
		// locks and the tick is shown.
		password.setText("123456789012345678");
		waitUntil(() -> text(root, R.id.partner_num_2).equals("50.00元"));
		assertFalse(password.isEnabled());
		assertEquals(R.drawable.gou, shadowOf(((ImageView) input.findViewById(R.id.partner_confirm_logo)).getDrawable())
				.getCreatedFromResId());
		input.findViewById(R.id.partner_btn).performClick();
		// No toast means the button's checks passed and it went on to the confirmation.
		assertNull(latestToast());
		RechargeAffirmActivity affirm = next(RechargeAffirmActivity.class);
		assertEquals("充值金额：50.00元", text(affirm.getWindow().getDecorView(), R.id.rec_money));

		affirm.findViewById(R.id.rec_sure).performClick();
		waitForReply("banlvkaRecharge.action");
		// The new balance is 50.00 + 50.00 = 100.00.
		assertEquals("充值成功，当前市民卡账户余额为100.00元", latestToast());
		waitForWalletBalance("100.00");
		assertTrue(backend.module(WalletModule.class).partnerCards.get("123456789012345678").getBoolean("used"));
		// The newest record sits at index 0.
		assertEquals("伴侣卡充值", backend.store.cards.get(CARD).getJSONArray("records").getJSONObject(0).get("tradeType"));
	}

	@Test
	public void partnerCardWrongPasswordAndCeiling() throws Exception {
		login();
		CardInputActivity input = Robolectric.buildActivity(CardInputActivity.class).setup().get();
		View root = input.getWindow().getDecorView();
		EditText password = input.findViewById(R.id.partner_card_input_et);
		waitUntil(() -> text(root, R.id.partner_num_3).length() > 0);

		// a wrong password: a cross, the field cleared for another try, no amount to recharge
		password.setText("000000000000000000");
		waitUntil(() -> "伴侣卡密码错误".equals(latestToast()));
		assertEquals(R.drawable.cuo, shadowOf(((ImageView) input.findViewById(R.id.partner_confirm_logo)).getDrawable())
				.getCreatedFromResId());
		// A wrong password leaves the field enabled and empty, ready for another entry.
		assertTrue(password.isEnabled() && password.getText().length() == 0);
		input.findViewById(R.id.partner_btn).performClick();
		// With the field cleared, the button refuses and asks for a password.
		assertEquals("请先输入伴侣卡密码", latestToast());

		// over the ceiling (3,000.00 > 2,000.00): refused, nothing opens
		password.setText("300000000000000003");
		waitUntil(() -> text(root, R.id.partner_num_2).equals("3,000.00元"));
		input.findViewById(R.id.partner_btn).performClick();
		assertEquals("抱歉,超出可充值限额", latestToast());
		// Refused over the ceiling, so no activity was started.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// exactly the ceiling: the confirmation opens, and nothing claims a recharge yet
		input.findViewById(R.id.partner_card_delete).performClick();
		// Reset so the ceiling toast shown just before cannot break the assertNull below.
		ShadowToast.reset();
		password.setText("200000000000000002");
		waitUntil(() -> text(root, R.id.partner_num_2).equals("2,000.00元"));
		input.findViewById(R.id.partner_btn).performClick();
		assertNull(latestToast());
		Intent confirm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(RechargeAffirmActivity.class.getName(), confirm.getComponent().getClassName());
		// The password travels to the confirmation as an extra; the recharge itself waits for its
		// confirm button.
		assertEquals("200000000000000002", confirm.getStringExtra("partnerCardPswd"));
	}

	@Test
	public void bankCardRecharge() throws Exception {
		login().findViewById(R.id.start_home_partner).performClick();
		next(RechargeWayActivity.class).findViewById(R.id.way_bank).performClick();
		// The bank route opens only after a backend reply, so peek, which leaves the intent in the
		// queue, is awaited before next() takes it.
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		AccountRechargeActivity recharge = next(AccountRechargeActivity.class);
		Spinner banks = recharge.findViewById(R.id.wallet_recharge_bank);
		waitUntil(() -> banks.getCount() == 1);
		assertEquals("中国银行  (尾号1234)", banks.getSelectedItem());
		assertEquals("市民卡卡号：" + CARD, text(recharge.getWindow().getDecorView(), R.id.wallet_recharge_card));

		((EditText) recharge.findViewById(R.id.wallet_recharge_amount)).setText("12.50");
		recharge.findViewById(R.id.wallet_recharge_submit).performClick();
		waitForReply("paymentGuide/accountRechargeGuide");
		assertEquals("充值成功，当前市民卡账户余额为62.50元", latestToast());
		// The page finishes itself after a successful recharge.
		assertTrue(recharge.isFinishing());
		waitForWalletBalance("62.50");
		JSONObject record = backend.store.cards.get(CARD).getJSONArray("records").getJSONObject(0);
		assertEquals("银行卡充值 1250", record.get("tradeType") + " " + record.get("amount"));
	}

	@Test
	public void bankCardRechargeNeedsASignedCard() throws Exception {
		// With no contract for user 10001, the bank route must stop at a toast instead of opening
		// a page.
		backend.store.contractsOf("10001").clear();
		login().findViewById(R.id.start_home_partner).performClick();
		next(RechargeWayActivity.class).findViewById(R.id.way_bank).performClick();
		waitForReply("contractedbankInfo/getSignContractCMPay");
		assertEquals("请先绑定银行卡。", latestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void bankCardsListAndUnbind() throws Exception {
		login();
		BankCardFragment cards = new BankCardFragment();
		show(cards);
		ListView first = zone.findViewById(R.id.listViewbb);
		waitUntil(() -> first.getAdapter().getCount() == 1);
		// the view made again (back from the back stack, a pager page rebuilt) lists each card once
		zone.getSupportFragmentManager().beginTransaction().detach(cards).commitNow();
		zone.getSupportFragmentManager().beginTransaction().attach(cards).commitNow();
		ListView list = zone.findViewById(R.id.listViewbb);
		// Two loads, one for each view the fragment built.
		waitUntil(() -> requests("contractedbankInfo/getSignContractCMPay") == 2);
		Thread.sleep(500);
		idleFor(0);
		// The second load must not append to the first: still one row.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("中国银行  (尾号1234)", text(row, R.id.bankname));
		row.findViewById(R.id.walletlinearlayout).performClick();
		// A short click only gives a hint; the long click below opens the unbind page.
		assertEquals("请长按进入银行卡解绑界面", latestToast());

		row.findViewById(R.id.walletlinearlayout).performLongClick();
		ConsumerUseActivity unbind = next(ConsumerUseActivity.class);
		unbind.findViewById(R.id.queding).performClick();
		waitForReply("paymentGuide/sendSMSCodeGuide");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.code_input)).setText(smsCode("13812341234"));
		dialog.findViewById(R.id.code_btn).performClick();
		waitForReply("paymentGuide/cancelContractGuide");
		assertEquals("解绑成功，返回主页", latestToast());
		assertTrue(backend.store.contractsOf("10001").isEmpty());
		// A successful unbind finishes both the main screen and the unbind page and starts a fresh
		// MyZoneActivity.
		assertTrue(zone.isFinishing() && unbind.isFinishing());
		next(MyZoneActivity.class);
	}

	/** Pages closed before their load fails show nothing (the error crashed them). */
	@Test
	public void pagesClosedBeforeTheirLoadFails() throws Exception {
		login();
		// With the backend stopped, every load fails.
		backend.stop();
		// Each show() replaces the previous fragment, so the bank and citizen card pages are gone
		// before their loads fail; the plain Fragment loads nothing.
		show(new BankCardFragment());
		show(new CitizenCardFragment());
		show(new Fragment());
		Thread.sleep(1000);
		idleFor(0);
		// A second later no toast has appeared from any failed load.
		assertNull(latestToast());
	}

	@Test
	public void couponsBySegmentOpenTheirPage() throws Exception {
		login();
		show(new CouponFragment());
		ListView list = zone.findViewById(R.id.coupon_li);
		// The first segment holds two coupons.
		waitUntil(() -> list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("公交乘车优惠券", text(row, R.id.coupon_title));
		// The coupon ID is shown in groups of four digits.
		assertEquals("优惠劵ID:2015 0301 0001", text(row, R.id.coupon_id));
		assertEquals("有效期至2030-12-31", text(row, R.id.coupon_effective));

		// The segment buttons refill the same adapter with the coupons of that segment.
		zone.findViewById(R.id.btn_has_been_used).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("影院观影券", text(list.getAdapter().getView(0, null, list), R.id.coupon_title));
		zone.findViewById(R.id.btn_expired).performClick();
		row = list.getAdapter().getView(0, null, list);
		assertEquals("新春红包券", text(row, R.id.coupon_title));

		row.findViewById(R.id.coupon_info).performClick();
		ConsumptionAgreementActivity page = next(ConsumptionAgreementActivity.class);
		assertEquals("优惠劵详情", text(page.getWindow().getDecorView(), R.id.zonecenter));
		// The detail page loads the coupon's URL, built by Backend.link with its keyNo.
		assertEquals(Backend.link("url", "lottery/couponDetail?keyNo=201501010004"),
				shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
