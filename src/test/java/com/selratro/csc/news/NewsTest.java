/*
 * Drives the app's main zone activity under Robolectric against a test backend, opening news
 * columns, latest activities and the message centre from the sliding menus. It checks what is
 * drawn, which activities get started and which requests were sent. Helpers find the fragment in
 * R.id.container, select a news tab from its ViewPager, fake pull and tap gestures with synthetic
 * MotionEvents, and rebuild the sent request bodies from the backend's log lines. Each test must
 * set main, through start() or its own controller, and call login() first when a user is needed,
 * because most helpers dereference main. Some tests synchronize on the backend while they leave a
 * page, so that its replies land on a page already gone.
 */
package com.selratro.csc.news;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daltafen.Wallet.WalletActivity;
import com.daltafen.inews.NewsMainActivity;
import com.daltafen.inews.PullToRefreshView;
import com.daltafen.msgcenter.HavefunFragment;
import com.daltafen.msgcenter.MsgCenterAdapter;
import com.daltafen.msgcenter.MsgDetails;
import com.daltafen.news.NewsDetails;
import com.daltafen.ui.ConsumptionAgreementActivity;
import com.daltafen.ui.LoadingActivity;
import com.daltafen.ui.MyZoneActivity;
import com.daltafen.ui.NewZoneActivity;
import com.daltafen.util.UserPrefs;
import com.selratro.csc.AppTest;
import com.selratro.csc.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.NewsModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News, articles, latest activities and the message centre, reached from the main screen. */
public class NewsTest extends AppTest {
	/**
	 * Set by start() or by a test's own controller; it stays null until then, and every menu and
	 * content helper reads it.
	 */
	private MyZoneActivity main;

	/** Logged in as the seed's user 10001, as LoginResponseListener stores it. */
	private static void login() {
		// Only writes the preferences, so no request is sent; a test that wants an unknown user
		// overwrites the id afterwards.
		Context app = RuntimeEnvironment.getApplication();
		UserPrefs.setCitizenCardStatus(app, "binded");
		UserPrefs.setMobile(app, "13812341234");
		UserPrefs.setUserId(app, "10001");
		UserPrefs.setCitizenCardId(app, "2201000012345678");
	}

	private void start() {
		// setup() takes the activity through create, start, resume and visible, so its menus and
		// first content fragment exist on return.
		main = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
	}

	/** Clicks item `position` of a left-menu grid, with the menu open. */
	private void leftMenu(int grid, int position) {
		// The menu is opened before its grid is looked up; position is passed as both the position
		// and the id, so a listener that reads either sees the same index.
		main.getSlidingMenu().showMenu();
		AdapterView<?> view = main.findViewById(grid);
		view.performItemClick(view.getChildAt(position), position, position);
	}

	private Fragment content() {
		// Whichever fragment occupies the container at the moment; tests check its type to see
		// which page a menu click switched to.
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private String title() {
		// Throws a NullPointerException if the content fragment has no view yet, so callers wait
		// for the fragment first.
		return ((TextView) content().getView().findViewById(R.id.myzone_name)).getText().toString();
	}

	private ViewPager pager() {
		return content().getView().findViewById(R.id.view_pager);
	}

	/** The list of a news tab, once it is shown. */
	private ListView tab(int index) throws Exception {
		// Waits until the news fragment is in and its pager has more than index pages, because the
		// column tabs arrive with a backend reply.
		waitUntil(() -> content() instanceof NewsMainActivity && pager().getAdapter() != null
				&& pager().getAdapter().getCount() > index);
		ViewPager pager = pager();
		pager.setCurrentItem(index);
		// A condition that is already true, used only so the selected page gets one pass of
		// waitUntil before its view is read.
		waitUntil(() -> true);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView()
				.findViewById(R.id.view_pager_listview);
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		// Starts after the header views, so banner rows are skipped; with 1 header and a count of
		// 3, only positions 1 and 2 are read, each a Map holding "title".
		for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
			titles.add(((Map<?, ?>) list.getItemAtPosition(i)).get("title").toString());
		}
		return titles;
	}

	/** The messages the app sent to a path, each with the backend's reply (its text) as "reply". */
	private List<JSONObject> sent(String path) throws Exception {
		List<JSONObject> sent = new ArrayList<JSONObject>();
		for (String line : backend.log()) {
			// A log line is read as "... path {json} -> reply": the JSON runs from just after
			// "path " up to " -> ". For "news/findAllNews" (16 characters) it starts at at + 17.
			// The reply text starts 4 characters after " -> ".
			int at = line.indexOf(path + " "), reply = line.indexOf(" -> ");
			// at > 0 needs text before the path, so a line that starts with the path is not taken.
			if (at > 0) {
				sent.add(new JSONObject(line.substring(at + path.length() + 1, reply)).getJSONObject("message")
						.put("reply", line.substring(reply + 4)));
			}
		}
		return sent;
	}

	private void waitForRequests(String path, int count) throws Exception {
		// Needs exactly count requests, then also waits for the reply, so the caller's assertions
		// see its effect.
		waitUntil(() -> requests(path) == count);
		waitForReply(path);
	}

	/** A finger dragged over a news list from y0 to y1 (a tap when they are equal). */
	private static void drag(View view, int y0, int y1) {
		long t = SystemClock.uptimeMillis();
		// Moves go 20 pixels at a time toward y1. Dragging 250 to 2000 gives 250, 270, 290, 2000,
		// 2000: down, three moves, up. A tap gives just down and up at y0.
		int step = Integer.signum(y1 - y0) * 20;
		int[] ys = y0 == y1 ? new int[] { y0, y0 } : new int[] { y0, y0 + step, y0 + 2 * step, y1, y1 };
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// All events share the down time t, are 10 ms apart and keep x at 50.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, 50, ys[i], 0));
		}
	}

	private static void pullDown(ListView list) throws Exception {
		// The list is brought to its top first; the drag goes to the parent pull-to-refresh view
		// rather than to the list. The idle afterwards gives the refresh time to start.
		list.setSelection(0);
		waitUntil(() -> true);
		drag((View) list.getParent(), 250, 2000);
		idleFor(1000);
	}

	private static void pullUp(ListView list) throws Exception {
		// The last row is selected so the upward drag from 300 to 10 happens at the list's end,
		// where the next page is loaded.
		list.setSelection(list.getCount() - 1);
		waitUntil(() -> true);
		drag((View) list.getParent(), 300, 10);
		idleFor(1000);
	}

	@Test
	public void governmentWorkShowsColumnTabsRowsAndBanner() throws Exception {
		start();
		leftMenu(R.id.gridview, 0);
		ListView first = tab(0);
		assertEquals("政府工作", title());
		assertEquals(View.VISIBLE, content().getView().findViewById(R.id.view_pager_Indicator).getVisibility());
		// Two column tabs, each with its own list and its own request path.
		assertEquals(2, pager().getAdapter().getCount());
		assertEquals("工作动态", pager().getAdapter().getPageTitle(0));
		assertEquals("通知公告", pager().getAdapter().getPageTitle(1));
		// column 60's articles come from news/findAllColumns, column 61's from news/findAllNews
		waitUntil(() -> titles(first).size() == 2);
		assertEquals("[市政府召开常务会议, 全市重点项目建设推进]", titles(first).toString());
		TextView caption = first.findViewById(R.id.banner_text);
		assertEquals(View.VISIBLE, caption.getVisibility());
		assertEquals("市政府召开常务会议", caption.getText().toString());
		ListView second = tab(1);
		waitUntil(() -> titles(second).size() == 1);
		assertEquals("关于市民卡服务网点调整的通知", titles(second).get(0));
		// Channel, column and page are joined into one string, so one assertion checks all three;
		// the second findAllColumns request is the one expected to carry column 60's first page.
		JSONObject sent = sent("news/findAllColumns").get(1);
		assertEquals("9/60/1", sent.get("channelId") + "/" + sent.get("columnId") + "/" + sent.get("currentPage"));
		sent = sent("news/findAllNews").get(0);
		assertEquals("9/61/1", sent.get("channelId") + "/" + sent.get("columnId") + "/" + sent.get("currentPage"));
	}

	@Test
	public void newsLoadsNextPagesToAnEmptyOneAndRefreshes() throws Exception {
		start();
		leftMenu(R.id.gridview4, 0);
		ListView list = tab(0);
		assertEquals("新闻资讯", title());
		// The first page gives 5 rows and the second page adds 2, for 7.
		waitUntil(() -> titles(list).size() == 5);
		pullUp(list);
		waitUntil(() -> titles(list).size() == 7);
		assertEquals("春运火车票开售", titles(list).get(6));
		// a tap on the footer: page 3, past the end
		((View) ((View) list.getParent()).findViewById(R.id.pull_to_load_text).getParent()).performClick();
		idleFor(1000);
		waitForRequests("news/findAllNews", 4);
		// The fourth findAllNews request is the footer's page 3; its empty newsList leaves the 7
		// rows unchanged.
		assertEquals("3", sent("news/findAllNews").get(3).get("currentPage"));
		assertTrue(sent("news/findAllNews").get(3).getString("reply").contains("\"newsList\":[]"));
		assertEquals(7, titles(list).size());
		pullDown(list);
		waitForRequests("news/findAllNews", 5);
		// A pull down asks for page 1 again and replaces the rows, so the count falls back from 7
		// to 5.
		assertEquals("1", sent("news/findAllNews").get(4).get("currentPage"));
		waitUntil(() -> titles(list).size() == 5);
		// the other column has no news: no rows, no banner
		ListView empty = tab(1);
		assertEquals(0, titles(empty).size());
		assertEquals(View.GONE, empty.findViewById(R.id.banner_text).getVisibility());
	}

	/** Issue 13: an article read in between and the other tab's pages leave a tab's paging alone. */
	@Test
	public void eachTabLoadsOnFromItsOwnLastPage() throws Exception {
		// The controller is kept so the activity can be taken through pause and restart after an
		// article is opened.
		ActivityController<MyZoneActivity> controller = Robolectric.buildActivity(MyZoneActivity.class).setup();
		main = controller.get();
		leftMenu(R.id.gridview4, 0);
		ListView list = tab(0);
		waitUntil(() -> titles(list).size() == 5);
		pullUp(list);
		waitUntil(() -> titles(list).size() == 7);
		// Position 1 is the first article row; position 0 holds the banner.
		list.performItemClick(list.getChildAt(1), 1, 1);
		// The whole lifecycle cycle runs, as it does on return from the article page.
		controller.pause().stop().restart().start().resume();
		pullUp(list);
		waitForRequests("news/findAllNews", 4);
		assertEquals("3", sent("news/findAllNews").get(3).get("currentPage"));
		// Equal set size and row count mean no title was appended twice; the empty page 3 adds
		// nothing.
		assertEquals(7, new HashSet<String>(titles(list)).size());
		assertEquals(7, titles(list).size());
		// The other tab's first pull up asks for its own page 2, not the next number after the
		// first tab's requests.
		pullUp(tab(1));
		waitForRequests("news/findAllNews", 5);
		assertEquals("2", sent("news/findAllNews").get(4).get("currentPage"));
	}

	@Test
	public void refreshKeepsOneSetOfBannersAndRestartsPaging() throws Exception {
		start();
		leftMenu(R.id.gridview4, 0);
		ListView list = tab(0);
		waitUntil(() -> titles(list).size() == 5);
		pullUp(list);
		waitUntil(() -> titles(list).size() == 7);
		pullDown(list);
		waitUntil(() -> titles(list).size() == 5);
		// After the refresh the banner pager still has 2 pages, not a second set added on top of
		// the first.
		ViewPager banner = list.findViewById(R.id.fragment_view_pager);
		assertEquals(2, banner.getAdapter().getCount());
		banner.setCurrentItem(1);
		assertEquals("南湖公园夜景亮灯", ((TextView) list.findViewById(R.id.banner_text)).getText().toString());
		pullUp(list);
		waitUntil(() -> titles(list).size() == 7);
		List<JSONObject> sent = sent("news/findAllNews");
		// The last request asks for page 2, so the refresh restarted paging from page 1.
		assertEquals("2", sent.get(sent.size() - 1).get("currentPage"));
	}

	/** Issue 20: a list that sits in the content after another container still pulls to refresh. */
	@Test
	public void listAfterAnotherContainerPullsToRefresh() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		// An empty container is placed ahead of the list, so the list is not the content's first
		// child.
		content.addView(new LinearLayout(context));
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new String[] { "一", "二" }));
		content.addView(list, new LinearLayout.LayoutParams(-1, -1));
		// as inflated from a layout that holds the content
		PullToRefreshView view = new PullToRefreshView(context) {
			{
				addView(content, new LinearLayout.LayoutParams(-1, -1));
				// Called by hand, since the view is built in code rather than inflated.
				onFinishInflate();
			}
		};
		List<PullToRefreshView> refreshed = new ArrayList<PullToRefreshView>();
		// Collects every view passed to the header refresh listener; the assertion expects exactly
		// one callback for one pull.
		view.setOnHeaderRefreshListener(refreshed::add);
		Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
		// Rows must be laid out before the drag, or there is nothing to pull.
		waitUntil(() -> list.getChildCount() > 0);
		drag(view, 250, 2000);
		assertEquals(1, refreshed.size());
	}

	/** The main screen again, through the left menu's empty space. */
	private void home() throws Exception {
		main.getSlidingMenu().showMenu();
		// A click on the menu's empty area switches the content back to the main zone fragment.
		main.findViewById(R.id.main).performClick();
		waitUntil(() -> content() instanceof NewZoneActivity);
	}

	/** Issue 20: replies that come after the user has left their page crash nothing. */
	@Test
	public void repliesAfterThePageWasLeftCrashNothing() throws Exception {
		// a user the backend doesn't know: 最新活动 answers with a failure
		login();
		// Overwrites the user id that login() set.
		UserPrefs.setUserId(RuntimeEnvironment.getApplication(), "10009");
		start();
		// the backend answers nothing while the test holds it
		synchronized (backend) {
			leftMenu(R.id.gridview2, 1);
			waitUntil(() -> content() instanceof HavefunFragment);
			home();
			leftMenu(R.id.gridview4, 0);
			waitUntil(() -> content() instanceof NewsMainActivity);
			home();
		}
		// Once the lock is released, the held replies reach pages that were already left.
		waitForReply("activity/findAllNewActivity");
		assertTrue(sent("activity/findAllNewActivity").get(0).getString("reply").contains("用户不存在"));
		waitForReply("news/findAllColumns");
		// again, and left once the tabs are in but before their first page
		synchronized (backend) {
			leftMenu(R.id.gridview4, 0);
			waitUntil(() -> content() instanceof NewsMainActivity);
		}
		// Polls outside the lock until the second column request has been sent, then holds the
		// backend again so the first page's reply waits until the page is left.
		while (requests("news/findAllColumns") < 2) {
			Thread.sleep(20);
		}
		synchronized (backend) {
			tab(0);
			home();
		}
		waitForReply("news/findAllNews");
		// After the late page reply the content is still the main zone, so the reply neither
		// crashed nor switched pages.
		assertTrue(content() instanceof NewZoneActivity);
	}

	@Test
	public void rowAndBannerOpenTheirArticlesAndTheCaptionNothing() throws Exception {
		start();
		leftMenu(R.id.gridview4, 0);
		ListView list = tab(0);
		waitUntil(() -> titles(list).size() == 5);
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent row = shadowOf(main).getNextStartedActivity();
		assertEquals(Backend.link("url", "news/page?id=821"), row.getStringExtra("linkUrl"));
		// The started intent is fed to the details activity to check it loads the same link it was
		// given.
		NewsDetails details = Robolectric.buildActivity(NewsDetails.class, row).setup().get();
		WebView page = details.findViewById(R.id.news_webview);
		assertEquals(row.getStringExtra("linkUrl"), shadowOf(page).getLastLoadedUrl());
		// a single tap on the banner's second page
		ViewPager banner = list.findViewById(R.id.fragment_view_pager);
		banner.setCurrentItem(1);
		// Equal start and end points make a tap, which opens the article of the banner's current
		// page.
		drag(banner, 50, 50);
		assertEquals(Backend.link("url", "news/page?id=822"), shadowOf(main).getNextStartedActivity().getStringExtra("linkUrl"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void latestActivitiesAreShownAndMarkedSeen() throws Exception {
		login();
		appStart();
		// The flag turns "true" once the start screen has been told of unseen activities.
		waitUntil(() -> UserPrefs.getHaveFun(RuntimeEnvironment.getApplication()).equals("true"));
		start();
		AdapterView<?> grid = main.findViewById(R.id.gridview2);
		// Before the list is opened, the grid item shows the drawable used for unseen activities;
		// after it is shown the flag is "false" and the item switches drawables.
		assertEquals(R.drawable.classifyhuodonghong, ((Map<?, ?>) grid.getAdapter().getItem(1)).get("ItemImage"));
		leftMenu(R.id.gridview2, 1);
		waitUntil(() -> content() instanceof HavefunFragment);
		assertEquals("最新活动", title());
		ListView list = content().getView().findViewById(R.id.fun_list);
		waitUntil(() -> list.getCount() == 1);
		assertEquals("false", UserPrefs.getHaveFun(main));
		assertEquals(R.drawable.img_huodong, ((Map<?, ?>) grid.getAdapter().getItem(1)).get("ItemImage"));
		// the next start: nothing unseen
		appStart();
		assertTrue(sent("activity/findUnReadActivity").get(1).getString("reply").contains("\"flag\":\"false\""));
		assertEquals("false", UserPrefs.getHaveFun(main));
	}

	/** The app's start screen, until it has asked for unseen activities. */
	private void appStart() throws Exception {
		// Earlier requests are counted so the wait below needs exactly one more.
		int asked = sent("activity/findUnReadActivity").size();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		Context app = RuntimeEnvironment.getApplication();
		task.topActivity = new ComponentName(app, LoadingActivity.class);
		// The shadowed activity manager reports one task whose top activity is the start screen,
		// before that screen is built.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		Robolectric.buildActivity(LoadingActivity.class).setup();
		waitForRequests("activity/findUnReadActivity", asked + 1);
	}

	/** 消息中心 from the right menu, once its rows are in. */
	private ListView messageCentre() throws Exception {
		main.getSlidingMenu().showSecondaryMenu();
		main.findViewById(R.id.new_llayout003).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Each call builds a new centre activity from the started intent, so a second call shows
		// freshly loaded rows.
		MsgCenterAdapter centre = Robolectric.buildActivity(MsgCenterAdapter.class, intent).setup().get();
		assertEquals(MsgCenterAdapter.class.getName(), intent.getComponent().getClassName());
		assertEquals("消息中心", ((TextView) centre.findViewById(R.id.zonecenter)).getText().toString());
		ListView list = centre.findViewById(R.id.mylist);
		// The rows come from a backend reply, so the wait needs all three to be drawn.
		waitUntil(() -> list.getChildCount() == 3);
		return list;
	}

	private static String icons(ListView list) {
		List<String> icons = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View icon = list.getChildAt(i).findViewById(R.id.msg_pic);
			// Reads, through the shadow, the resource the row icon's background was made from,
			// giving names such as msg_icon2.
			icons.add(list.getResources().getResourceEntryName(shadowOf(icon.getBackground()).getCreatedFromResId()));
		}
		return icons.toString();
	}

	@Test
	public void tappedMessageOpensItsPageAndStaysRead() throws Exception {
		login();
		start();
		ListView list = messageCentre();
		assertEquals("系统维护通知", ((TextView) list.getChildAt(1).findViewById(R.id.msg_txt)).getText().toString());
		assertEquals("[msg2_icon2, msg_icon2, msg_icon1]", icons(list));
		list.getChildAt(1).performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(ConsumptionAgreementActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("消息中心", page.getStringExtra("tit"));
		assertEquals(Backend.link("url", "mseeageNotify/page?id=502"), page.getStringExtra("urls"));
		// Only the tapped row's icon changes, from msg_icon2 to msg_icon1, as soon as it is
		// clicked.
		assertEquals("[msg2_icon2, msg_icon1, msg_icon1]", icons(list));
		// The backend records a read as "userId/messageId".
		waitUntil(() -> backend.module(NewsModule.class).messageReads.contains("10001/502"));
		// drawn again, the row keeps its read look; opened again, the backend has it read
		((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
		waitUntil(() -> true);
		assertEquals("[msg2_icon2, msg_icon1, msg_icon1]", icons(list));
		assertEquals("[msg2_icon2, msg_icon1, msg_icon1]", icons(messageCentre()));
	}

	/** Issue 20: a tapped message of a column other than 89 and 90 shows read at once. */
	@Test
	public void tappedMessageOfAnotherColumnShowsRead() throws Exception {
		// The read record is removed so that row 2 starts unread.
		backend.module(NewsModule.class).messageReads.remove("10001/503");
		login();
		start();
		ListView list = messageCentre();
		assertEquals("[msg2_icon2, msg_icon2, msg_icon2]", icons(list));
		list.getChildAt(2).performClick();
		// The row shows read right after the click, without waiting for the backend.
		assertEquals("[msg2_icon2, msg_icon2, msg_icon1]", icons(list));
	}

	@Test
	public void walletMessagePageShowsTheWallet() throws Exception {
		login();
		start();
		messageCentre().getChildAt(0).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		ConsumptionAgreementActivity page = Robolectric.buildActivity(ConsumptionAgreementActivity.class, intent).setup().get();
		WebView web = page.findViewById(R.id.webview);
		assertEquals(Backend.link("url", "mseeageNotify/page?id=501"), shadowOf(web).getLastLoadedUrl());
		// the page's button calls GoHaveFragment.GoHaveFragment()
		((ConsumptionAgreementActivity) shadowOf(web).getJavascriptInterface("GoHaveFragment")).GoHaveFragment();
		waitUntil(() -> content() instanceof WalletActivity);
		// Switching the main content to the wallet also finishes the message page.
		assertTrue(page.isFinishing());
	}

	@Test
	public void messageDetailsShowTitleTimeAndContent() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgDetails.class).putExtra("InfoId", "502");
		MsgDetails details = Robolectric.buildActivity(MsgDetails.class, intent).setup().get();
		TextView content = details.findViewById(R.id.msg_detail_content);
		waitUntil(() -> content.getText().length() > 0);
		assertEquals("系统维护通知", ((TextView) details.findViewById(R.id.msg_detail_title)).getText().toString());
		assertEquals("2015-01-04 09:00", ((TextView) details.findViewById(R.id.msg_detail_time)).getText().toString());
		assertEquals("1月6日0:00至6:00系统维护，暂停充值。", content.getText().toString());
		// An unknown id is reported with a toast rather than filled fields.
		Robolectric.buildActivity(MsgDetails.class, intent.putExtra("InfoId", "999")).setup();
		waitUntil(() -> "消息不存在".equals(latestToast()));
	}
}
