package com.selratro.csc;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs in this JVM and every test starts from its
 * seed data. The app's requests answer on Volley's threads and reach the main looper, which the
 * helpers here run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Backend backend;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start();
		backend.reset();
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met in 10 s");
			}
			Thread.sleep(20);
		}
	}

	/** How many requests for this path the backend has answered. */
	protected int requests(String path) {
		int count = 0;
		for (String line : backend.log()) {
			count += line.contains(path + " ") ? 1 : 0;
		}
		return count;
	}

	/** Waits until the app has had an answer to a request for this path. */
	protected void waitForReply(final String path) throws Exception {
		waitUntil(() -> requests(path) > 0);
		// the reply still has to cross from Volley's threads to the main looper
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper's clock run on, for the app's delayed jobs. */
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static String latestToast() {
		CharSequence text = ShadowToast.getTextOfLatestToast();
		return text == null ? null : text.toString();
	}

	/** The last SMS code the backend sent to a mobile, read from its log. */
	protected String smsCode(String mobile) {
		List<String> log = backend.log();
		for (int i = log.size() - 1; i >= 0; i--) {
			if (log.get(i).startsWith("SMS to " + mobile + ": ")) {
				return log.get(i).substring(("SMS to " + mobile + ": ").length());
			}
		}
		return null;
	}
}
