/*
 * Robolectric tests that drive the SGGameProxy singleton against the Nox channel platform and an
 * SGBackendServer started once for the class. Callback results are collected in lists. The main
 * looper is run by hand through idle and passSplash, while background work is awaited by polling
 * in waitFor. The proxy, platform and server are shared by every test, so backend requests are
 * picked out by a per-test location or counted from a starting index. initChannel brings the
 * channel to the initialised state most tests start from.
 */
package com.bririrex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.bignox.sdk.NoxSDKPlatform;
import com.bignox.sdk.export.entity.KSAppEntity;
import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGRoleOptCallBackInf;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.model.SGGameConfig;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.UpdateInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.SGBackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SGGameProxyTest {

	/**
	 * Shared by all tests; its URL goes into the sg.backend.url property before any test runs, and
	 * the update test briefly points that property elsewhere.
	 */
	private static SGBackendServer server;
	/**
	 * Both are singletons, so a listener or paid flag set in one test carries into the next unless
	 * the test resets it.
	 */
	private final SGGameProxy proxy = SGGameProxy.instance();
	private final NoxSDKPlatform nox = NoxSDKPlatform.getInstance();
	/**
	 * Filled by recorder and the other callbacks; initChannel removes its own init result, so
	 * later indices start at 0.
	 */
	private final List<SGResult> results = new ArrayList<SGResult>();
	private Activity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new SGBackendServer();
		System.setProperty("sg.backend.url", server.url());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Init must see both the splash end and initWithConfig, in either order. Order one is config
	 * then splash: nothing arrives on idle, and one OK result arrives after passSplash. Order two
	 * is splash then config: the result arrives inside initWithConfig itself. Each init adds one
	 * active log under location init.
	 */
	@Test
	public void initReachesTheGivenResultInEitherOrderThenLogsActive() {
		SGGameConfig config = config("p1");
		config.setLocation("init");
		proxy.onCreate(activity);
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash instanceof SplashDialog && splash.isShowing());
		proxy.initWithConfig(activity, config, recorder());
		idle();
		assertTrue(results.isEmpty());
		passSplash();
		assertFalse(splash.isShowing());
		assertEquals(1, results.size());
		assertTrue(results.get(0).isOK());
		// The active log is posted off the main thread, so it is polled for rather than idled.
		waitFor(() -> actives("init").size() == 1);
		assertEquals("p1", actives("init").get(0).get("productId"));

		// the channel's init finishes before the game gives its config and result
		proxy.onCreate(activity);
		passSplash();
		assertEquals(1, results.size());
		// No idle follows: with the splash already passed, the second result is delivered
		// synchronously within this call.
		proxy.initWithConfig(activity, config, recorder());
		assertEquals(2, results.size());
		assertTrue(results.get(1).isOK());
		waitFor(() -> actives("init").size() == 2);
	}

	/**
	 * An empty productId gets the active log refused. With the counter preset to 4, the two
	 * remaining tries bring it to 6 and send two logs under retry. The 3.5 s sleep gives any
	 * further scheduled retry time to fire, so a seventh count or a third log would show.
	 */
	@Test
	public void refusedActiveLogIsRetriedAtMostFiveTimes() throws Exception {
		SGGameConfig refused = config("");
		refused.setLocation("retry");
		SGCore lastTry = new SGCore(refused);
		// retryCounts is read and written directly, as a package-visible map on SGCore.
		lastTry.retryCounts.put("logActive", 4);
		lastTry.logActive(activity);
		waitFor(() -> (Integer) lastTry.retryCounts.get("logActive") == 6);
		Thread.sleep(3500);
		idle();
		assertEquals(6, lastTry.retryCounts.get("logActive"));
		assertEquals(2, actives("retry").size());
	}

	/**
	 * A successful login reports code 1000, and its message is a JSON object with exactly three
	 * non-empty keys: uid, token and sign.
	 */
	@Test
	public void loginGivesTheChannelUserAsLoginString() throws Exception {
		initChannel();
		List<SGResult> logins = new ArrayList<SGResult>();
		proxy.setUserListener(activity, userListener(logins, results));
		proxy.login(activity, null);
		idle();
		assertEquals(1, logins.size());
		assertEquals(1000, logins.get(0).getCode());
		JSONObject user = new JSONObject(logins.get(0).getMsg());
		assertEquals(3, user.length());
		assertFalse(user.getString("uid").isEmpty() || user.getString("token").isEmpty() || user.getString("sign").isEmpty());

		// a channel without its app id refuses the login, and the listener hears the channel's status
		NoxSDKPlatform.init(new KSAppEntity(), activity, event -> { });
		// The listener set above is still in place, so the refusal lands at index 1 with code
		// 1003.
		proxy.login(activity, null);
		idle();
		assertEquals(2, logins.size());
		assertEquals(1003, logins.get(1).getCode());
	}

	/**
	 * The game's logout and a logout started from the channel both reach onLogout with the very
	 * same SGResult.succ instance, checked by identity; userListener sends logouts into results.
	 */
	@Test
	public void logoutAndChannelLogoutBothReachTheListener() {
		initChannel();
		proxy.setUserListener(activity, userListener(new ArrayList<SGResult>(), results));
		proxy.logout(activity, null);
		idle();
		assertEquals(1, results.size());
		nox.logoutFromChannel();
		idle();
		assertEquals(2, results.size());
		assertSame(SGResult.succ, results.get(0));
		assertSame(SGResult.succ, results.get(1));
	}

	/**
	 * The 600 price reaches the channel unchanged as orderCoin. The cp order id becomes
	 * goodsOrderId, the item id becomes privateInfo, and the notify URL comes from the proxy's
	 * payCallbackUrl property. An unpaid order reports SGResult.unknown and a paid one
	 * SGResult.succ.
	 */
	@Test
	public void payFixedConsumesThePriceInFenAndIsUnknownUntilPaid() {
		initChannel();
		nox.setPaid(false);
		proxy.payFixed(activity, "元宝", "item6", 600, 60, "cp-1", results::add);
		idle();
		assertSame(SGResult.unknown, results.get(0));
		KSConsumeEntity consume = nox.getLastConsume();
		assertEquals(600, consume.getOrderCoin());
		assertEquals("cp-1", consume.getGoodsOrderId());
		assertEquals("item6", consume.getPrivateInfo());
		assertEquals(proxy.mProperties.getProperty("payCallbackUrl"), consume.getNotifyUrl());

		nox.setPaid(true);
		proxy.payFixed(activity, "元宝", "item6", 600, 60, "cp-2", results::add);
		idle();
		// Reset before the assertion, so a failure here does not leave the shared platform paid
		// for later tests.
		nox.setPaid(false);
		assertSame(SGResult.succ, results.get(1));
	}

	/**
	 * payUnFixed shows a progress dialog while it posts an order to the backend. The dialog closes
	 * with result -990000, and the order request carries price 600 and the cp order id. A zero
	 * price is answered with 1002.
	 */
	@Test
	public void payUnFixedOrdersAtTheBackendThenTheChargerRefusesAndFailedOrderAnswersAtOnce() {
		initChannel();
		// Counting first lets get(orders) pick this test's request, even though earlier tests may
		// have posted orders.
		int orders = server.requests("/sg/order").size();
		proxy.payUnFixed(activity, "元宝", "item6", 600, 60, "cp-3", results::add);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		waitFor(() -> results.size() == 1);
		assertEquals(-990000, results.get(0).getCode());
		assertFalse(progress.isShowing());
		Map<String, String> order = server.requests("/sg/order").get(orders);
		assertEquals("600", order.get("price"));
		assertEquals("cp-3", order.get("cpOrderId"));

		proxy.payUnFixed(activity, "元宝", "item6", 0, 0, "cp-4", results::add);
		waitFor(() -> results.size() == 2);
		assertEquals(1002, results.get(1).getCode());

		// a refused order without a callback starts no payment
		proxy.payUnFixed(activity, "元宝", "item6", 0, 0, "cp-5", null);
		// With no callback, the closing of this call's dialog is the only sign that the refused
		// order has finished; results must stay at two.
		Dialog refused = ShadowDialog.getLatestDialog();
		waitFor(() -> !refused.isShowing());
		idle();
		assertEquals(2, results.size());
	}

	/**
	 * Nox offers no exiter of its own, so only onNo3rdExiterProvide is called, synchronously, and
	 * onExit is not.
	 */
	@Test
	public void exitHasNoChannelExiter() {
		final List<String> calls = new ArrayList<String>();
		proxy.exit(activity, new SGExitCallbackInf() {
			@Override
			public void onNo3rdExiterProvide() {
				calls.add("none");
			}

			@Override
			public void onExit() {
				calls.add("exit");
			}
		});
		assertEquals("[none]", calls.toString());
	}

	/**
	 * With no uid, submitExtendData toasts the missing-id message and leaves the channel's game
	 * info as the same array. With a uid, the map is kept as the role map and the channel gets
	 * roleId, roleName, roleLevel, zoneId and zoneName, followed by two 未知 entries.
	 */
	@Test
	public void roleDataNeedsUserAndServerThenReachesChannelAndBackend() {
		initChannel();
		proxy.setUid(null);
		String[] gameInfo = nox.getGameInfo();
		Map<String, String> map = new HashMap<String, String>();
		map.put("roleId", "r1");
		map.put("roleName", "hero");
		map.put("roleLevel", "3");
		map.put("zoneId", "s1");
		map.put("zoneName", "zone one");
		proxy.submitExtendData(activity, map);
		idle();
		assertEquals("没有配置用户ID或服务器ID", ShadowToast.getTextOfLatestToast());
		assertSame(gameInfo, nox.getGameInfo());

		proxy.setUid("u-77");
		proxy.submitExtendData(activity, map);
		assertSame(map, proxy.getRoleMap());
		assertEquals("[r1, hero, 3, s1, zone one, 未知, 未知]", java.util.Arrays.toString(nox.getGameInfo()));

		// The next three /sg/role requests come from createRole, upgradeRole and reportOptData.
		// Their arrival order is not assumed, so each is found by its type field. The first two
		// answer 1000 and this reportOptData call answers -990000.
		int roles = server.requests("/sg/role").size();
		SGResult[] got = new SGResult[3];
		SGRoleOptCallBackInf roleCallBack = new SGRoleOptCallBackInf() {
			@Override
			public void onCreate(SGResult result) {
				got[0] = result;
			}

			@Override
			public void onUpgrade(SGResult result) {
				got[1] = result;
			}
		};
		proxy.createRole(activity, "hero", "new", "x", roleCallBack);
		proxy.upgradeRole(activity, "hero", "9", "up", "x", roleCallBack);
		proxy.reportOptData(activity, "", "r1", "9", "pay", "d", "x", result -> got[2] = result);
		waitFor(() -> got[0] != null && got[1] != null && got[2] != null);
		assertEquals(1000, got[0].getCode());
		assertEquals(1000, got[1].getCode());
		assertEquals(-990000, got[2].getCode());
		Map<String, String> created = server.requests("/sg/role").subList(roles, roles + 3).stream()
				.filter(request -> "createRole".equals(request.get("type"))).findFirst().get();
		// The created role's request carries the uid from setUid and the role and zone ids from
		// the submitted map.
		assertEquals("u-77", created.get("uid"));
		assertEquals("r1", created.get("roleId"));
		assertEquals("s1", created.get("zoneId"));
		// the caller's operation type goes beside the report kind
		Map<String, String> reported = server.requests("/sg/role").subList(roles, roles + 3).stream()
				.filter(request -> "reportOptData".equals(request.get("type"))).findFirst().get();
		assertEquals("pay", reported.get("optType"));
	}

	/**
	 * After the first publish the check reports no update. After publishing version 2 it reports
	 * an update with that URL. With the backend at an unreachable port, the callback receives
	 * null, and the finally block restores the property for later tests.
	 */
	@Test
	public void updateCheckComparesWithTheNewestVersion() {
		initChannel();
		List<UpdateInfo> infos = new ArrayList<UpdateInfo>();
		server.publish(1, "http://example.invalid/1.apk");
		proxy.checkVersionUpdate(activity, infos::add);
		waitFor(() -> infos.size() == 1);
		server.publish(2, "http://example.invalid/2.apk");
		proxy.checkVersionUpdate(activity, infos::add);
		waitFor(() -> infos.size() == 2);
		assertFalse(infos.get(0).isUpdate());
		assertTrue(infos.get(1).isUpdate());
		assertEquals("http://example.invalid/2.apk", infos.get(1).getUrl());

		System.setProperty("sg.backend.url", "http://127.0.0.1:1");
		try {
			proxy.checkVersionUpdate(activity, infos::add);
			waitFor(() -> infos.size() == 3);
			assertNull(infos.get(2));
		} finally {
			System.setProperty("sg.backend.url", server.url());
		}
	}

	/**
	 * Only pause and resume leave visible state on the platform; the other lifecycle and menu
	 * calls must simply not throw, and the proxy reports no user center.
	 */
	@Test
	public void lifecycleAndMenusPassToTheChannel() {
		initChannel();
		proxy.applicationInit(activity);
		proxy.onPause(activity);
		assertTrue(nox.isPaused());
		proxy.onResume(activity);
		assertFalse(nox.isPaused());
		proxy.onStop(activity);
		proxy.onRestart(activity);
		proxy.onNewIntent(new Intent());
		proxy.onActivityResult(activity, 1, Activity.RESULT_OK, null);
		proxy.showFloatMenu(activity);
		proxy.hideFloatMenu(activity);
		assertFalse(proxy.isHasUserCenter());
		proxy.onDestroy(activity);
	}

	/**
	 * Runs onCreate, config and splash in turn, then removes the init result so a test's results
	 * list starts empty.
	 */
	private void initChannel() {
		proxy.onCreate(activity);
		proxy.initWithConfig(activity, config("p1"), recorder());
		passSplash();
		assertTrue(results.remove(0).isOK());
	}

	/**
	 * Location test is the default; tests that count their own active logs override it.
	 */
	private static SGGameConfig config(String productId) {
		SGGameConfig config = new SGGameConfig();
		config.setProductId(productId);
		config.setLocation("test");
		config.setorientation(2);
		return config;
	}

	/**
	 * The active logs sent under this location, a test's own mark: other tests' logs, and the refused
	 * ones that SG keeps retrying from timers, may arrive while it runs.
	 */
	private static List<Map<String, String>> actives(String location) {
		return server.requests("/sg/active").stream().filter(request -> location.equals(request.get("location"))).collect(Collectors.toList());
	}

	private SGCommonResult recorder() {
		return new SGCommonResult() {
			@Override
			public void onComplete(SGResult result, Bundle bundle) {
				results.add(result);
			}
		};
	}

	private static SGUserListenerInf userListener(final List<SGResult> logins, final List<SGResult> logouts) {
		return new SGUserListenerInf() {
			@Override
			public void onLogin(SGResult result) {
				logins.add(result);
			}

			@Override
			public void onLogout(SGResult result) {
				logouts.add(result);
			}
		};
	}

	/**
	 * Advances the main looper's clock by SplashDialog.SHOW_MILLIS so the delayed splash step
	 * runs, then idles to run what it posted.
	 */
	private static void passSplash() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashDialog.SHOW_MILLIS));
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls up to 400 times at 25 ms, about ten seconds, idling the main looper between polls so
	 * results posted from background work can land. The final assert fails the test on timeout,
	 * and an interrupt becomes an AssertionError.
	 */
	private static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
