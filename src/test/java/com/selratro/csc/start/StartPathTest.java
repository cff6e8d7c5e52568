/*
 * Tests the app's start: the guide pager, the LoadingActivity splash (device registration, version
 * check, crash log upload, network checks and the timed move to MyZoneActivity) and the main
 * screen's sliding menus. splashing fakes the running task list so the splash finds its own
 * activity on top before it is built. startedClass reads and consumes the next started Intent, so
 * each call sees a new one. idleFor(3000) lets the splash's delay pass, and tap waits until a
 * page's requests have stopped.
 */
package com.selratro.csc.start;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.daltafen.inews.NewsMainActivity;
import com.daltafen.ordercard.OrderCardActivity;
import com.daltafen.shareprefersce.GuideActivity;
import com.daltafen.ui.FriendlyLinkFragment;
import com.daltafen.ui.ListViewInfoActivity;
import com.daltafen.ui.List_RimActivity;
import com.daltafen.ui.LoadingActivity;
import com.daltafen.ui.MyZoneActivity;
import com.daltafen.ui.NewZoneActivity;
import com.daltafen.ui.PeoplePhoneActivity;
import com.daltafen.ui.WorkGuideActivity;
import com.daltafen.util.UserPrefs;
import com.selratro.csc.AppTest;
import com.selratro.csc.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import backend.Backend;
import backend.StartModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: guide, splash and the main screen with its menus. */
public class StartPathTest extends AppTest {

	private LoadingActivity splash() {
		return splashing().get();
	}

	/**
	 * Returns the controller, not only the activity, so a test can drive the lifecycle afterwards.
	 */
	private ActivityController<LoadingActivity> splashing() {
		Context app = RuntimeEnvironment.getApplication();
		// the host reports the app's task on top, as a device does while the app is in front
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, LoadingActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		return Robolectric.buildActivity(LoadingActivity.class).setup();
	}

	private static String startedClass(android.app.Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Null when nothing was started; the Intent read is removed from the shadow's queue.
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void guidePagesAndTheButtonOnTheLastPageOpenTheSplash() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		android.view.ViewGroup dots = (android.view.ViewGroup) guide.findViewById(R.id.ll);
		View button = guide.findViewById(R.id.button);
		// Two dots, one per page; the enabled dot marks the current page and the button shows only
		// on the page at index 1.
		assertTrue(dots.getChildAt(0).isEnabled());
		assertEquals(View.GONE, button.getVisibility());

		dots.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertFalse(dots.getChildAt(0).isEnabled());
		assertTrue(dots.getChildAt(1).isEnabled());
		assertEquals(View.VISIBLE, button.getVisibility());

		pager.setCurrentItem(0);
		assertTrue(dots.getChildAt(0).isEnabled());
		assertEquals(View.GONE, button.getVisibility());
		pager.setCurrentItem(1);
		button.performClick();
		assertEquals(LoadingActivity.class.getName(), startedClass(guide));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void firstStartRegistersTheDeviceOnceAndMovesOnAfterThreeSeconds() throws Exception {
		LoadingActivity loading = splash();
		waitUntil(() -> !UserPrefs.getHardwareNum(loading).isEmpty());
		// The key saved on the device must be one the backend stored for a device.
		assertTrue(backend.store.deviceKeys.containsValue(UserPrefs.getHardwareNum(loading)));
		waitForReply("version/getSysVersionLatest");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		idleFor(3000);
		assertEquals(MyZoneActivity.class.getName(), startedClass(loading));

		LoadingActivity again = splash();
		waitForReply("version/getSysVersionLatest");
		// The second splash finds the key already saved and registers nothing new, so the count
		// stays 1.
		assertEquals(1, requests("appregist/createAppRegist"));
		idleFor(3000);
		assertTrue(again.isFinishing());
	}

	@Test
	public void anOlderVersionAsksToUpdateAndCancelOpensTheMainScreen() throws Exception {
		// The backend now reports version 2.0 as the latest, which the splash treats as an update.
		backend.module(StartModule.class).release("2.0");
		LoadingActivity loading = splash();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("升级更新", shadowOf(dialog).getTitle().toString());
		idleFor(3000);
		// While the update dialog is open, the delay passes without any jump.
		assertNull(shadowOf(loading).getNextStartedActivity());

		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs the work the cancel button posts before the started activity is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(MyZoneActivity.class.getName(), startedClass(loading));
	}

	/** Issue 21: a newer version reported after the splash has moved on asks nothing. */
	@Test
	public void anUpdateReportedAfterTheJumpAsksNothing() throws Exception {
		backend.module(StartModule.class).release("2.0");
		LoadingActivity loading;
		synchronized (backend) { // the backend answers nothing while it is held
			loading = splash();
			// The delay passes while no reply can come, so the jump happens before the version
			// reply arrives.
			idleFor(3000);
		}
		assertEquals(MyZoneActivity.class.getName(), startedClass(loading));
		waitForReply("version/getSysVersionLatest");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Issue 21: the back key on the splash: the main screen does not open afterwards. */
	@Test
	public void backOnTheSplashOpensNothingLater() {
		ActivityController<LoadingActivity> splash = splashing();
		splash.get().onBackPressed();
		// The splash is taken through the rest of its lifecycle before the delay passes.
		splash.pause().stop().destroy();
		idleFor(3000);
		assertNull(startedClass(splash.get()));
	}

	@Test
	public void crashLogsAreUploadedAndThenRemoved() throws Exception {
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		FileOutputStream out = new FileOutputStream(new File(files, "crash-1.log"));
		// Two lines; the upload joins them with '#', as the last assertion shows.
		out.write("NullPointerException\nat Main".getBytes("UTF-8"));
		out.close();
		splash();
		// The file is removed after its upload, so an empty files directory marks the upload as
		// done.
		waitUntil(() -> files.listFiles().length == 0);
		waitForReply("version/getSysVersionLatest");
		JSONObject log = backend.module(StartModule.class).crashLogs.get(0);
		assertEquals("NullPointerException#at Main", log.getString("exceptionContent"));
	}

	@Test
	public void loggedInTheUnreadFlagMarksTheLatestActivitiesIcon() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		UserPrefs.setUserId(app, "10001");
		UserPrefs.setMobile(app, "13812341234");
		splash();
		// Logged in, the splash stores "true" as the flag the main screen reads for this icon.
		waitUntil(() -> "true".equals(UserPrefs.getHaveFun(app)));
		waitForReply("version/getSysVersionLatest");

		MyZoneActivity main = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
		GridView services = (GridView) main.findViewById(R.id.gridview2);
		ImageView icon = (ImageView) services.getChildAt(1).findViewById(R.id.ItemImage);
		// Item 1 of the second grid uses the flagged drawable when the flag is set.
		assertEquals(R.drawable.classifyhuodonghong, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void withTheBackendDownTheSplashToastsAndStillMovesOn() throws Exception {
		backend.stop();
		try {
			LoadingActivity loading = splash();
			waitUntil(() -> "连接异常".equals(latestToast()));
			idleFor(3000);
			assertEquals(MyZoneActivity.class.getName(), startedClass(loading));
		} finally {
			// Restarted in finally so the next tests have a backend even if an assertion fails.
			Backend.start();
		}
	}

	@Test
	public void withoutANetworkTheSplashOffersTheNetworkSettings() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network: the splash shows the settings dialog and does not move on when the
		// delay passes.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		LoadingActivity loading = splash();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("设置网络", shadowOf(dialog).getTitle().toString());
		idleFor(3000);
		assertNull(shadowOf(loading).getNextStartedActivity());
	}

	private static Fragment content(MyZoneActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** Taps a menu entry and lets its page load, as a user waits for it. */
	private void tap(MyZoneActivity main, int grid, int position) throws Exception {
		GridView view = (GridView) main.findViewById(grid);
		view.performItemClick(view.getChildAt(position), position, position);
		// the page's requests go one after another: wait until the backend has been quiet a while
		for (int quiet = 0; quiet < 4; ) {
			int seen = backend.log().size();
			Thread.sleep(250);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			quiet = backend.log().size() == seen ? quiet + 1 : 0;
		}
	}

	@Test
	public void theMainScreenShowsHomeAndEachMenu() {
		MyZoneActivity main = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
		assertTrue(content(main) instanceof NewZoneActivity);
		View left = main.findViewById(R.id.menu_frame);
		View right = main.findViewById(R.id.menu_frame_two);
		// Both side menus start hidden; the options button opens the left one, and the message
		// button opens the right one and closes the left.
		assertFalse(left.isShown() || right.isShown());

		main.findViewById(R.id.myzone_option).performClick();
		assertTrue(left.isShown());
		main.findViewById(R.id.myzone_msg).performClick();
		assertTrue(right.isShown());
		assertFalse(left.isShown());
		// logged out, the right menu offers the login button
		assertTrue(main.findViewById(R.id.user_login_btn).isShown());
		assertFalse(main.findViewById(R.id.user_login_tv).isShown());
	}

	@Test
	public void theLeftMenusGuidanceShowsUntilTapped() {
		MyZoneActivity main = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
		View guidance = main.findViewById(R.id.left_guidance);
		assertEquals(View.VISIBLE, guidance.getVisibility());
		// Tapping the hint hides it and stores "1", which the next MyZoneActivity reads to keep
		// the hint hidden.
		main.findViewById(R.id.loader2_up).performClick();
		assertEquals(View.GONE, guidance.getVisibility());
		assertEquals("1", UserPrefs.getLeft(main));

		MyZoneActivity next = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
		assertEquals(View.GONE, next.findViewById(R.id.left_guidance).getVisibility());
	}

	/** Issue 20: the left menu's view built again shows each entry once. */
	@Test
	public void theLeftMenuBuiltAgainShowsEachEntryOnce() {
		MyZoneActivity main = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
		FragmentManager manager = main.getSupportFragmentManager();
		Fragment menu = manager.findFragmentById(R.id.menu_frame);
		// Detaching and attaching rebuilds the menu fragment's view; the grid must still hold four
		// entries, not a doubled list.
		manager.beginTransaction().detach(menu).commitNow();
		manager.beginTransaction().attach(menu).commitNow();
		assertEquals(4, ((GridView) main.findViewById(R.id.gridview2)).getAdapter().getCount());
	}

	@Test
	public void eachLeftMenuEntryShowsItsPage() throws Exception {
		MyZoneActivity main = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
		// 政府工作 and 新闻资讯 are the same page with its own msgType
		Object[][] entries = { { R.id.gridview, 0, NewsMainActivity.class, 0 },
				{ R.id.gridview, 1, WorkGuideActivity.class },
				{ R.id.gridview2, 0, ListViewInfoActivity.class },
				{ R.id.gridview2, 2, OrderCardActivity.class },
				{ R.id.gridview2, 3, List_RimActivity.class },
				{ R.id.gridview4, 0, NewsMainActivity.class, 1 },
				{ R.id.gridview4, 1, PeoplePhoneActivity.class },
				{ R.id.gridview4, 2, FriendlyLinkFragment.class } };
		for (Object[] entry : entries) {
			// The menu is opened again for every entry, since each selection closes it.
			main.getSlidingMenu().showMenu();
			tap(main, (Integer) entry[0], (Integer) entry[1]);
			assertEquals(entry[2], content(main).getClass());
			assertFalse(main.findViewById(R.id.menu_frame).isShown());
			if (entry.length > 3) {
				assertEquals(entry[3], content(main).getArguments().getInt("msgType"));
			}
		}

		main.getSlidingMenu().showMenu();
		// The home entry puts the first page back in the container.
		main.findViewById(R.id.main).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(content(main) instanceof NewZoneActivity);
	}

	@Test
	public void latestActivitiesNeedALoginAndTheLifeGridIsNotOpenYet() throws Exception {
		MyZoneActivity main = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
		main.getSlidingMenu().showMenu();
		tap(main, R.id.gridview2, 1);
		// Logged out, this entry shows a dialog and the container keeps the home page.
		assertEquals("温馨提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(content(main) instanceof NewZoneActivity);

		tap(main, R.id.gridview5, 2);
		// Position 2 of this grid only answers with a toast.
		assertEquals("更多热门应用及活动即将推出,敬请期待!", latestToast());
	}
}
