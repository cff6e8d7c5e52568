/*
 * Walks the app's first-launch path by hand. It builds GuideActivity, pages to the last page and
 * taps its button, then builds LoadingActivity and MyZoneActivity from the intent each screen
 * started. This is needed because Robolectric records started activities instead of launching
 * them. Between steps the main looper is idled; for the loading screen both real time and the
 * looper's clock are advanced. show and print dump each screen's visible view tree and render it
 * to a bitmap.
 */
package com.selratro.csc;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltafen.shareprefersce.GuideActivity;
import com.daltafen.ui.LoadingActivity;
import com.daltafen.ui.MyZoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README: mvn -q -Pstart test): the backend stand-in on 127.0.0.1 and the app
 * from its launcher under Robolectric, its host here. Each screen it reaches is printed and saved
 * as a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The returned backend is not kept. It is started first so it is listening before any
		// screen sends a request.
		Backend.start();
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		show(guide, "1-guide");

		((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(1);
		idle();
		show(guide, "2-guide-last-page");
		guide.findViewById(R.id.button).performClick();
		// Robolectric only records the guide's start request; this intent is passed to
		// buildActivity below.
		Intent next = shadowOf(guide).getNextStartedActivity();

		// the host reports the app's task on top, as a device does while the app is in front
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(guide, LoadingActivity.class);
		// Set before LoadingActivity is built, so anything it reads about running tasks already
		// sees this list.
		shadowOf((ActivityManager) guide.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, next).setup().get();
		show(loading, "3-loading");
		// The real sleep gives threads outside the looper time to run. idleFor then moves the
		// looper clock 3000 ms so that messages posted with delays up to that run, and only then
		// is the next started intent read.
		Thread.sleep(1500);
		idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		next = shadowOf(loading).getNextStartedActivity();

		MyZoneActivity main = Robolectric.buildActivity(MyZoneActivity.class, next).setup().get();
		idle();
		show(main, "4-main");
		// Opens the left menu and then the right one, capturing the screen after each.
		main.getSlidingMenu().showMenu();
		show(main, "5-left-menu");
		main.getSlidingMenu().showSecondaryMenu();
		show(main, "6-right-menu");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Prints the screen's visible views and saves it as target/screen-NAME.png. */
	private static void show(Activity activity, String name) throws Exception {
		idle();
		View root = activity.getWindow().getDecorView();
		System.out.println("=== " + name + ": " + activity.getClass().getName());
		print(root, "");
		// The decor view has to be laid out already by setup() and idle(); a width or height of 0
		// would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screen-" + name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		// The quality argument of 100 has no effect for PNG, which is lossless.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("saved " + file);
	}

	private static void print(View view, String indent) {
		// Views that are INVISIBLE or GONE are skipped together with their whole subtree, so the
		// printout lists only what is on screen.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		// Views without an id report View.NO_ID (-1), so only positive ids are looked up by name.
		if (view.getId() > 0) {
			try {
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (Exception ignored) {
				// an id made in code has no name
			}
		}
		// Buttons and EditTexts are TextViews too, so their text is printed as well.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Each level of the tree is indented two more spaces.
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
