/*
 * Gives the SDK tests a shared fixture under Robolectric. A server is started on first use, and a
 * fresh plain activity is inited as the game before every test, with each callback kept as {code,
 * result} in calls. Static SDK state (login flag, user, last login account, server user limit) is
 * reset there too, since it outlives a single test. The helpers poll the main looper with a 10 s
 * limit, because screens and GardaTroCore answer asynchronously. They also reach views through the
 * fragment shown in ly_main_view.
 */
package com.gardatro.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.gardatro.sdk.engine.GardaTroCore;
import com.gardatro.sdk.model.GardaTroConfig;
import com.gardatro.sdk.model.GardaTroGameSetting;
import com.gardatro.sdk.model.GardaTroResult;
import com.gardatro.sdk.model.GardaTroUser;
import com.gardatro.sdk.utils.GardaTroResourceUtil;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.GardaTroAccountServer;

/** Starts the account server stand-in once (GardaTroConstant reads its URL once), inits the SDK for each test. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public abstract class GardaTroTestBase {
	/**
	 * Tests set userLimit on it to shape the limit the login screen fetches.
	 */
	protected static GardaTroAccountServer server;
	/**
	 * The counter is static, so every phone in the run differs. Reusing one would hit the server's
	 * account-exists answer.
	 */
	private static int nextPhone = 0;

	protected final List<Object[]> calls = new ArrayList<Object[]>();
	protected Activity game;

	@Before
	public void initSdk() throws Exception {
		if (server == null) {
			server = GardaTroAccountServer.start();
			System.setProperty(GardaTroAccountServer.PROPERTY, server.baseUrl());
		}
		// The default is restored for each test, because login tests replace it or set it to null.
		server.userLimit = new int[] {6, 20, 6, 20};
		GardaTroConfig.isLogin = false;
		GardaTroConfig.user = new GardaTroUser();
		GardaTroMainActivity.mLastLoginAccount = "";
		// A bare Activity stands for the game: SDK calls start their activities and services from
		// it.
		game = Robolectric.buildActivity(Activity.class).setup().get();
		GardaTroGameSetting setting = new GardaTroGameSetting();
		setting.setGameId("1001");
		GardaTroGameSDK.getInstance().init(game, setting, (code, result) -> calls.add(new Object[] {code, result}));
	}

	protected static String newPhone() {
		// The pre-increment makes the first phone 13900000001, the next 13900000002, and so on.
		return String.valueOf(13900000000L + ++nextPhone);
	}

	/** Polls the condition while running the main looper, for at most 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling before each check lets posted main-thread work, such as callbacks and
			// fragment commits, run first.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The condition is always checked once before the deadline is. A true condition
			// therefore passes even after 10 s.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				// An interrupt becomes a test failure instead of a lost wait.
				throw new AssertionError(e);
			}
		}
	}

	protected static void waitForToast(String text) {
		// Only the latest toast is compared. A toast with the same text shown earlier in the test
		// therefore satisfies this at once.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected boolean called(int code) {
		for (Object[] call : calls) {
			if ((Integer) call[0] == code) {
				return true;
			}
		}
		return false;
	}

	/** Runs a GardaTroCore call the way a screen does and waits for its result. */
	protected static GardaTroResult call(java.util.function.Consumer<GardaTroDelegate.CommonResult> request) {
		// A one-element array lets the anonymous callback hand the result out; the bundle is
		// ignored.
		GardaTroResult[] answer = new GardaTroResult[1];
		request.accept(new GardaTroDelegate.CommonResult() {
			@Override
			public void onComplete(GardaTroResult result, Bundle bundle) {
				answer[0] = result;
			}
		});
		waitFor(() -> answer[0] != null);
		return answer[0];
	}

	protected static String register(String phone, String pwd) {
		assertTrue(call(d -> GardaTroCore.instance().mobileRegist(phone, pwd, d)).isOK());
		return phone;
	}

	protected GardaTroMainActivity open(Intent intent) {
		return Robolectric.buildActivity(GardaTroMainActivity.class, intent).setup().get();
	}

	/** What GardaTroGameSDK.login starts. */
	protected GardaTroMainActivity openLogin() {
		GardaTroGameSDK.getInstance().login(game);
		return open(shadowOf(game).getNextStartedActivity());
	}

	protected static Fragment screen(GardaTroMainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(GardaTroResourceUtil.getId(activity, "ly_main_view"));
	}

	protected static void waitForScreen(GardaTroMainActivity activity, Class<?> type) {
		try {
			// Requiring a non-null view makes sure the fragment has built its layout before
			// callers look up views in it.
			waitFor(() -> type.isInstance(screen(activity)) && screen(activity).getView() != null);
		} catch (AssertionError e) {
			// The failure message names the screen actually shown and the latest toast.
			throw new AssertionError("on " + screen(activity) + " toast " + ShadowToast.getTextOfLatestToast(), e);
		}
	}

	protected static void type(GardaTroMainActivity activity, String id, String text) {
		((TextView) screen(activity).getView().findViewById(GardaTroResourceUtil.getId(activity, id))).setText(text);
	}

	protected static void click(GardaTroMainActivity activity, String id) {
		// screen(activity).getView() must already exist, so callers wait for the screen first.
		screen(activity).getView().findViewById(GardaTroResourceUtil.getId(activity, id)).performClick();
	}

	protected static String text(Activity activity, String name) {
		// The resource name is first resolved to a string id, then to its text.
		return activity.getString(GardaTroResourceUtil.getString(activity, name));
	}
}
