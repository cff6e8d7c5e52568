/*
 * Drives the main screen's menu pages under Robolectric and checks what each page shows and
 * starts, against the content and feedback data held by the test backend. Each test begins from a
 * freshly built MyZoneActivity with a simulated GPS fix. It reaches a page through the sliding
 * menu, the home page or the application's change handler, then polls with waitUntil or
 * waitForReply until replies have been handled. It then asserts on list rows, started intents,
 * dialogs, toasts or what the backend recorded. Helpers such as leftMenu, outlets, orderCard and
 * heartSound return only once the container holds a new fragment of the expected type with a view,
 * so a test touches the page only after they return.
 */
package com.selratro.csc.content;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidumap.RoutePlanDemo;
import com.daltafen.application.CardApplication;
import com.daltafen.ordercard.OrderCardActivity;
import com.daltafen.ui.ConsumptionAgreementActivity;
import com.daltafen.ui.FriendlyLinkFragment;
import com.daltafen.ui.FriendlyLinkHttpActivity;
import com.daltafen.ui.HeartSoundActivity;
import com.daltafen.ui.ListViewInfoActivity;
import com.daltafen.ui.List_RimActivity;
import com.daltafen.ui.MyZoneActivity;
import com.daltafen.ui.NewZoneActivity;
import com.daltafen.ui.PeoplePhoneActivity;
import com.daltafen.ui.ShiMinXinShengAcitivty;
import com.daltafen.ui.Shop_info_infoActivity;
import com.daltafen.ui.WorkGuideActivity;
import com.daltafen.ui.WorkGuideHttpActivity;
import com.daltafen.util.Md5Util;
import com.daltafen.util.UserPrefs;
import com.selratro.csc.AppTest;
import com.selratro.csc.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.ContentModule;
import backend.FeedbackModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu's content pages (issue 4), each reached from the running main screen. */
public class ContentPagesTest extends AppTest {
	/**
	 * Rebuilt for every test by startMain; activities started from the menu are read as intents
	 * from its shadow, because Robolectric records them instead of launching them.
	 */
	private MyZoneActivity main;

	@Before
	public void startMain() throws Exception {
		// Cleared before the activity is built, so a value set during an earlier test in the same
		// process does not reach this one.
		MyZoneActivity.MyZone = null;
		main = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
		// the device is at 人民广场 (LocationService keeps the last fix of an earlier test too)
		Location here = new Location(LocationManager.GPS_PROVIDER);
		// This fix is what the outlet request carries: outletsNearestFirstDialAndRoute looks for
		// latitude "43.8868" in the backend log.
		here.setLongitude(125.3245);
		here.setLatitude(43.8868);
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
	}

	@Test
	public void workGuideShowsColumnsAndOpensTheirPages() throws Exception {
		// Row 1 of the left menu's first grid; the page is usable only once its three column cells
		// have been laid out.
		View page = leftMenu(R.id.gridview, 1, WorkGuideActivity.class);
		AdapterView<?> grid = (AdapterView<?>) page.findViewById(R.id.workguide);
		waitUntil(() -> grid.getChildCount() == 3);
		// The zwork placeholder is hidden as soon as at least one column has arrived.
		assertEquals(View.GONE, page.findViewById(R.id.zwork).getVisibility());
		assertEquals("社保医保", text(grid.getChildAt(1), R.id.b));

		// The column's link view starts WorkGuideHttpActivity; the test builds that screen itself
		// from the recorded intent to see which URL its WebView loads.
		grid.getChildAt(1).findViewById(R.id.linkurl).performClick();
		WorkGuideHttpActivity web = Robolectric.buildActivity(WorkGuideHttpActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// The second column's page, id g2, resolved through Backend.link the same way the app
		// resolves it.
		assertEquals(Backend.link("url", "page/content?id=g2"),
				shadowOf((WebView) web.findViewById(R.id.webviewhttp)).getLastLoadedUrl());
	}

	@Test
	public void workGuideWithoutColumnsKeepsItsPlaceholder() throws Exception {
		// With no columns the reply is empty, and nothing in the view changes, so the test waits
		// for the request instead of a view state.
		backend.module(ContentModule.class).columns.clear();
		View page = leftMenu(R.id.gridview, 1, WorkGuideActivity.class);
		waitForReply("news/findAllEnchiridionColumns");
		assertEquals(View.VISIBLE, page.findViewById(R.id.zwork).getVisibility());
		assertEquals("抱歉,无内容", ((TextView) ((ViewGroup) page.findViewById(R.id.zwork)).getChildAt(0))
				.getText().toString());
	}

	@Test
	public void outletsNearestFirstDialAndRoute() throws Exception {
		// Rows come back nearest first from the simulated fix, so this order depends on the
		// location set in startMain.
		AdapterView<?> list = outlets();
		assertEquals(List.of("人民广场服务网点", "桂林路服务网点", "红旗街服务网点"), rows(list, R.id.rim_name));
		assertEquals("朝阳区桂林路88号", text(list.getChildAt(2), R.id.address_name));
		// Proves that the outlet request carried the device's latitude rather than a fixed value.
		assertTrue(backend.log().stream().anyMatch(l -> l.contains("arroundBranchs {") && l.contains("\"43.8868\"")));
		// The third outlet has no phone number, so its dial button is hidden instead of dialling
		// an empty number.
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.shop_phone).getVisibility());

		list.getChildAt(1).findViewById(R.id.shop_phone).performClick();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0431-88880001", dial.getDataString());
		// The route screen receives the outlet's coordinates as strings, here "125.3120" and
		// "43.8720", not the device's own.
		list.getChildAt(2).findViewById(R.id.go_shop).performClick();
		Intent route = shadowOf(main).getNextStartedActivity();
		assertEquals(RoutePlanDemo.class.getName(), route.getComponent().getClassName());
		assertEquals("125.3120", route.getStringExtra("longitude"));
		assertEquals("43.8720", route.getStringExtra("latitude"));
	}

	/** An empty page (past the last outlet) stops the spinner; load more and refresh still work. */
	@Test
	public void emptyOutletPageStopsSpinnerAndListStillRefreshes() throws Exception {
		AdapterView<?> list = outlets();
		// The footer's content view sits inside the clickable footer, so its parent is what takes
		// the load-more click.
		View footer = (View) list.findViewById(R.id.menus_xlistview_footer_content).getParent();
		View loading = list.findViewById(R.id.menus_xlistview_footer_progressbar);
		for (int page = 2; page <= 4; page++) { // page 2 holds the 4th outlet, pages 3 and 4 none
			footer.performClick();
			// The spinner shows synchronously on the click, before any reply, and each empty page
			// must still hide it again.
			assertEquals(View.VISIBLE, loading.getVisibility());
			waitUntil(() -> loading.getVisibility() == View.GONE);
		}
		assertEquals(4 + 2, list.getAdapter().getCount()); // with the header and the footer

		// pull down past the header's height and let go
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
		View refreshing = list.findViewById(R.id.menus_xlistview_header_progressbar);
		assertEquals(View.VISIBLE, refreshing.getVisibility());
		// The refresh reloads page one only: 3 outlets plus header and footer give 5, dropping the
		// fourth outlet that load more had added.
		waitUntil(() -> refreshing.getVisibility() == View.GONE && list.getAdapter().getCount() == 5);
	}

	@Test
	public void merchantDetailFromTheList() throws Exception {
		// Row 0 of the second grid opens the merchant list; clicking row 1 opens 欧亚商都.
		View page = leftMenu(R.id.gridview2, 0, ListViewInfoActivity.class);
		AdapterView<?> list = (AdapterView<?>) page.findViewById(R.id.content_info_list);
		waitUntil(() -> list.getChildCount() == 2);
		assertEquals(List.of("长春书城", "欧亚商都"), rows(list, R.id.content_info_title));
		assertEquals("3.4km", text(list.getChildAt(1), R.id.content_info_distances));
		list.performItemClick(list.getChildAt(1), 1, 1);

		Shop_info_infoActivity shop = Robolectric.buildActivity(Shop_info_infoActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// The detail page fills in from its own request, so the title is polled before any other
		// field is read.
		waitUntil(() -> text(shop.getWindow().getDecorView(), R.id.title_shopinfo).equals("欧亚商都"));
		assertEquals("朝阳区工农大路1128号", text(shop.getWindow().getDecorView(), R.id.address_shopinfo));
		assertEquals("持市民卡消费享9.5折", text(shop.getWindow().getDecorView(), R.id.shop_sale));
		assertEquals("3.4km", text(shop.getWindow().getDecorView(), R.id.distances));
		// A delta of 0 requires the rating to match 4.5 exactly.
		assertEquals(4.5f, ((RatingBar) shop.findViewById(R.id.grade_shopinfo)).getRating(), 0);
		// the HTML's image comes from the backend: the placeholder takes its size (24×16)
		TextView html = (TextView) shop.findViewById(R.id.htmlcontent_shopinfo);
		assertTrue(html.getText().toString().startsWith("百货、超市、餐饮一站购齐。"));
		// Only the first image span is checked; its drawable is a placeholder until the fetched
		// image sets its bounds.
		ImageSpan image = ((Spanned) html.getText()).getSpans(0, html.length(), ImageSpan.class)[0];
		waitUntil(() -> image.getDrawable().getBounds().width() == 24);

		shop.findViewById(R.id.shop_phone).performClick();
		assertEquals("tel:0431-85671234", shadowOf(shop).getNextStartedActivity().getDataString());
		shop.findViewById(R.id.go_shop).performClick();
		Intent route = shadowOf(shop).getNextStartedActivity();
		assertEquals(RoutePlanDemo.class.getName(), route.getComponent().getClassName());
		assertEquals("125.3050", route.getStringExtra("longitude"));
	}

	/** A cached image that does not decode is fetched again; one the backend lacks is not kept. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes image files as a device does
	public void imagesThatAreNoImagesAreNotKept() throws Exception {
		// The cache file for content.png is written before the page opens, so the app finds it
		// already present.
		File cached = cachedImage(Backend.link("url", "img/content.png"));
		cached.getParentFile().mkdirs();
		// HTML error text in place of image bytes, which cannot be decoded with native graphics.
		Files.write(cached.toPath(), "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8));
		TextView html = merchantHtml();
		ImageSpan image = ((Spanned) html.getText()).getSpans(0, html.length(), ImageSpan.class)[0];
		// A width of 24 can only come from the backend's image, so the undecodable cached bytes
		// were fetched again.
		waitUntil(() -> image.getDrawable().getBounds().width() == 24);

		String missing = Backend.link("url", "img/missing.png");
		// The first merchant's HTML is pointed at an image the backend does not have, so its fetch
		// fails.
		backend.module(ContentModule.class).merchants.get(0).put("htmlcontent", "<img src=\"" + missing + "\">");
		TextView page = merchantHtml();
		// No view changes on the failure, so the test waits until the request has been answered
		// before checking the cache.
		waitForReply("img/missing.png");
		assertFalse(cachedImage(missing).exists());
		// the placeholder stays, with its size, and draws
		Drawable placeholder = ((Spanned) page.getText()).getSpans(0, page.length(), ImageSpan.class)[0].getDrawable();
		assertTrue(placeholder.getBounds().width() > 0);
		// Drawing onto a 100 by 100 bitmap must not throw, although the placeholder never received
		// an image.
		placeholder.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void phoneRowsDial() throws Exception {
		// Row 1 of the fourth grid opens the phone list; its three rows come from the backend.
		View page = leftMenu(R.id.gridview4, 1, PeoplePhoneActivity.class);
		AdapterView<?> list = (AdapterView<?>) page.findViewById(R.id.content_phone_list);
		waitUntil(() -> list.getChildCount() == 3);
		assertEquals(List.of("市民卡客服", "公交查询", "供热服务"), rows(list, R.id.content_phone_name));
		// Tapping the whole row (not a button inside it) opens the dialler with that row's number.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0431-88886666", dial.getDataString());
	}

	@Test
	public void orderCardAtAnOutlet() throws Exception {
		// User id and mobile are stored before the page opens, so the reservation goes out as user
		// 10002.
		UserPrefs.setUserId(main, "10002");
		UserPrefs.setMobile(main, "13987654321");
		Spinner outlets = orderCard();
		// Index 1 of the three outlets is 桂林路服务网点, which the backend then records as that user's
		// reservation.
		outlets.setSelection(1);
		main.findViewById(R.id.content_order_btn).performClick();
		waitUntil(() -> "预约成功".equals(latestToast()));
		assertEquals("桂林路服务网点", backend.module(ContentModule.class).reservations.get("10002")
				.getString("branchName"));
	}

	@Test
	public void orderCardRefusedWithoutOutletOrLogin() throws Exception {
		// No outlets means an empty spinner, so the order button must refuse before making any
		// request.
		backend.module(ContentModule.class).outlets.clear();
		leftMenu(R.id.gridview2, 2, OrderCardActivity.class);
		waitForReply("branches/arroundBranchs");
		main.findViewById(R.id.content_order_btn).performClick();
		assertEquals("请选择领卡网点", latestToast());
		// The 500 ms idle gives any request time to reach the log, so the next assertion is not
		// passing only because it ran too early.
		idleFor(500);
		assertFalse(backend.log().toString().contains("orderCitizenCard"));

		// Reset brings the outlets back: orderCard below waits for three of them, but no user id
		// is stored, so the login check refuses.
		backend.reset();
		orderCard();
		main.findViewById(R.id.content_order_btn).performClick();
		waitUntil(() -> "请先登录".equals(latestToast()));
		assertTrue(backend.module(ContentModule.class).reservations.isEmpty());
	}

	@Test
	public void heartSoundFeedbackThenHome() throws Exception {
		View page = heartSound();
		send(page, "公交站牌", "站牌上的线路信息太旧了，请更新");
		waitForReply("feedback/createFeedback");
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提交成功", shadowOf(done).getTitle().toString());
		// A successful send clears the title field, ready for another entry.
		assertEquals("", text(page, R.id.idea_title1));
		assertEquals("公交站牌", backend.module(FeedbackModule.class).feedback.get(0).getString("title"));
		// Confirming the success dialog replaces the page with NewZoneActivity in the container.
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> shown() instanceof NewZoneActivity);

		// The heartsound1 link opens the agreement screen on a local asset page instead of a
		// backend URL.
		heartSound().findViewById(R.id.heartsound1).performClick();
		ConsumptionAgreementActivity agreement = Robolectric.buildActivity(ConsumptionAgreementActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("file:///android_asset/heartsound.htm",
				shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	/** A title and at least 10 characters, else the 提交失败 dialog and nothing sent. */
	@Test
	public void heartSoundTooShortIsRefused() throws Exception {
		View page = heartSound();
		// Nine characters is one short of the ten required, so the length rule alone triggers the
		// refusal.
		send(page, "公交站牌", "123456789");
		assertEquals("提交失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Ten characters meet the length rule, so this refusal comes from the empty title.
		send(page, "", "1234567890");
		assertEquals("标题不能为空，且反馈意见字数不得少于10个字！",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Idling first means the absence of the request in the log is not just a request still on
		// its way.
		idleFor(500);
		assertFalse(backend.log().stream().anyMatch(l -> l.contains("feedback/createFeedback")));
	}

	@Test
	public void cooperationRowOpensItsPage() throws Exception {
		// Row 2 of the fourth grid opens the cooperation list, whose second row opens its page
		// with the title 合作支持.
		View page = leftMenu(R.id.gridview4, 2, FriendlyLinkFragment.class);
		AdapterView<?> list = (AdapterView<?>) page.findViewById(R.id.img_fri_pic);
		waitUntil(() -> list.getChildCount() == 2);
		list.getChildAt(1).findViewById(R.id.fri_list).performClick();
		FriendlyLinkHttpActivity web = Robolectric.buildActivity(FriendlyLinkHttpActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("合作支持", text(web.getWindow().getDecorView(), R.id.zonecenter));
		assertEquals(Backend.link("url", "page/content?id=p2"),
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	/** Issue 21: pages left while their requests are still out, which then fail or succeed. */
	@Test
	public void repliesReachingPagesAlreadyLeftAreDropped() throws Exception {
		View page = heartSound();
		send(page, "公交站牌", "站牌上的线路信息太旧了，请更新");
		// Leaving the page right after sending means the feedback reply arrives at a page no
		// longer shown; the backend still stores the item.
		menu(1);
		waitForReply("feedback/createFeedback");
		assertEquals("公交站牌", backend.module(FeedbackModule.class).feedback.get(0).getString("title"));

		// With the backend stopped, every request made by the pages below fails after its page has
		// already been replaced.
		backend.stop();
		try {
			// 办事指南, 办理网点 and 合作支持, each left for the next, then 市民心声 (no request)
			for (int next : new int[] { 0, 3, 11, 8 }) {
				// Each message switches the page at once, so each page's request is still
				// outstanding when the next page takes over.
				menu(next);
			}
			waitUntil(this::allAnswered);
		} finally {
			// Restarted in finally, so later tests have a backend even if waitUntil fails here.
			Backend.start();
		}
	}

	/** Whether every request of the app has had its reply handled (the filter cancels none). */
	private boolean allAnswered() {
		// Collects every request still in the queue: add returns true, the negation makes the
		// filter return false, so nothing is cancelled.
		List<Object> out = new ArrayList<Object>();
		CardApplication.getRequestQueue(main).cancelAll(request -> !out.add(request));
		return out.isEmpty();
	}

	/** A menu entry's page, shown at once as the entry's tap shows it, before any reply. */
	private void menu(int what) {
		((CardApplication) main.getApplication()).getChangeHandler().handleMessage(Message.obtain(null, what));
		// Runs the fragment transaction posted by the handler now, so the page is shown before
		// this method returns.
		main.getSupportFragmentManager().executePendingTransactions();
	}

	@Test
	public void jiDWeiFengPageAndBack() throws Exception {
		main.getSlidingMenu().showMenu();
		AdapterView<?> items = (AdapterView<?>) main.findViewById(R.id.gridview);
		// Row 2 of the first grid starts an activity instead of swapping a fragment, so the test
		// reads the recorded intent.
		items.performItemClick(items.getChildAt(2), 2, 2);
		ShiMinXinShengAcitivty page = Robolectric.buildActivity(ShiMinXinShengAcitivty.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("吉D微风", text(page.getWindow().getDecorView(), R.id.zonecenter));
		page.findViewById(R.id.returns).performClick();
		// The returns view finishes the page instead of starting another screen.
		assertTrue(page.isFinishing());
	}

	/** Opens the left menu, taps an item of one of its grids and returns the page then shown. */
	private View leftMenu(int grid, int position, Class<?> shows) throws Exception {
		// Remembering the earlier fragment lets the wait tell a new page from one of the same type
		// already shown.
		Fragment before = shown();
		main.getSlidingMenu().showMenu();
		AdapterView<?> items = (AdapterView<?>) main.findViewById(grid);
		// The position doubles as the row id, as the grids' click listeners receive it.
		items.performItemClick(items.getChildAt(position), position, position);
		waitUntil(() -> shown() != before && shows.isInstance(shown()) && shown().getView() != null);
		return shown().getView();
	}

	/** 欧亚商都's detail page, loaded: its HTML text. */
	private TextView merchantHtml() throws Exception {
		// Built straight from an intent with id m1 and a distance, skipping the list, so the HTML
		// can be reloaded after the backend data has changed.
		Shop_info_infoActivity shop = Robolectric.buildActivity(Shop_info_infoActivity.class,
				new Intent().putExtra("id", "m1").putExtra("distances", "3.4km")).setup().get();
		waitUntil(() -> text(shop.getWindow().getDecorView(), R.id.title_shopinfo).equals("欧亚商都"));
		return (TextView) shop.findViewById(R.id.htmlcontent_shopinfo);
	}

	/** Where HtmlImageGetter keeps an image of the HTML. */
	private File cachedImage(String source) {
		// external storage / package name / md5 of the image URL + ".png"; the same URL always
		// maps to the same file.
		return new File(Environment.getExternalStorageDirectory(), main.getPackageName() + "/"
				+ Md5Util.md5(source) + ".png");
	}

	private Fragment shown() {
		// The fragment currently in the main container, or null if none is shown yet.
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** 办理网点 with its first page of rows. */
	private AdapterView<?> outlets() throws Exception {
		// Row 3 of the second grid is the outlet list.
		View page = leftMenu(R.id.gridview2, 3, List_RimActivity.class);
		AdapterView<?> list = (AdapterView<?>) page.findViewById(R.id.xListVieww);
		// Five children: the header, the first page's three outlets and the footer.
		waitUntil(() -> list.getChildCount() == 5);
		return list;
	}

	private Spinner orderCard() throws Exception {
		Spinner outlets = (Spinner) leftMenu(R.id.gridview2, 2, OrderCardActivity.class)
				.findViewById(R.id.content_order_branch);
		// The spinner is ready once all three outlets from the reply are in it.
		waitUntil(() -> outlets.getCount() == 3);
		return outlets;
	}

	/** 市民心声 from the home page. */
	private View heartSound() throws Exception {
		Fragment before = shown();
		// The home page's heart button, not the menu, opens the feedback page.
		main.findViewById(R.id.start_home_heart).performClick();
		waitUntil(() -> shown() != before && shown() instanceof HeartSoundActivity && shown().getView() != null);
		return shown().getView();
	}

	/**
	 * Only the click runs validation; filling the fields sends nothing.
	 */
	private static void send(View page, String title, String content) {
		((EditText) page.findViewById(R.id.idea_title1)).setText(title);
		((EditText) page.findViewById(R.id.idea_content1)).setText(content);
		page.findViewById(R.id.idea_commit1).performClick();
	}

	/**
	 * Children without the id, such as the list's header and footer, are skipped, so only data
	 * rows are returned.
	 */
	private static List<String> rows(AdapterView<?> list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View text = list.getChildAt(i).findViewById(id);
			if (text != null) {
				texts.add(((TextView) text).getText().toString());
			}
		}
		return texts;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
