package com.rennonix.hg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.gardatro.stub.ActivityStubImpl;
import com.belsanex.cn.ganga.helper.SFExpandListener;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.task.SdkHub;
import com.bignox.sdk.NoxSDKPlatform;
import com.bignox.sdk.export.entity.KSAppEntity;
import com.bririrex.game.SGGameProxy;
import com.bririrex.game.SGGameProxyCommon;
import com.bririrex.game.YESHENUserManagerImpl;
import com.hg.sdksupport.SDKPay;
import com.hg.sdksupport.SDKUser;
import com.hg.sdksupport.SDKUserListener;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.HubServer;
import standin.SGBackendServer;

/** The channel hub's jobs, called through SDKAn_Base as the game calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SDKAn_BaseTest {

	private static HubServer hub;
	private static SGBackendServer sg;
	/**
	 * Synchronized so that callbacks added from threads other than the test's do not race with the
	 * polling in waitFor.
	 */
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	private SDKUser loggedIn;
	private SDKPay paid;
	private Activity activity;
	private SDKAn_Base sdk;

	@BeforeClass
	public static void startServers() throws Exception {
		hub = HubServer.start();
		sg = new SGBackendServer();
		System.setProperty("hub.server.url", hub.url());
		System.setProperty("sg.backend.url", sg.url());
	}

	@AfterClass
	public static void stopServers() {
		hub.stop();
		sg.stop();
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = new SDKAn_Base();
		// applicateInit registers the recording listener before any other call on sdk.
		sdk.applicateInit(activity, recorder());
	}

	@Test
	public void initIsReportedOnceAfterTheAdapterAndSGAreReady() throws Exception {
		Field initStatus = ActivityStubImpl.class.getDeclaredField("initStatus");
		initStatus.setAccessible(true);
		// The static flag may still be true from an earlier test in the same JVM. Clearing it
		// makes this run go through init again.
		initStatus.setBoolean(null, false);
		sdk.onCreate(activity);
		waitFor(() -> events.contains("initEnd"));
		// The extra 3 s gives a late second initEnd the chance to appear, so the exact-list check
		// below catches a double report.
		idle(3000);
		assertEquals(Collections.singletonList("initEnd"), events);
		assertTrue(ActivityStubImpl.isInit());
	}

	@Test
	public void loginBuildsTheGameUserFromTheCheckedChannelUser() throws Exception {
		// before onCreate no user listener is set: the channel's refusal reaches nobody and throws nothing
		YESHENUserManagerImpl.instance().userListener = null;
		// The channel platform is initialised directly, so the login reaches the channel and is
		// refused there.
		NoxSDKPlatform.init(new KSAppEntity(), activity, event -> { });
		sdk.login(activity, 0, "");
		idle(500);
		assertTrue(events.isEmpty() && loggedIn == null);
		// onCreate inits the channel again once its splash has passed, and a later login logs in
		init();
		idle(3000);
		sdk.login(activity, 0, "");
		waitFor(() -> loggedIn != null);
		assertEquals(0, loggedIn.getState());
		assertEquals("16", loggedIn.getChannel_id());
		assertFalse(loggedIn.getSDKAccountID().isEmpty());
		// The session is the URL-encoded account id followed by the sdkid parameter.
		assertEquals(URLEncoder.encode(loggedIn.getSDKAccountID(), "UTF-8") + "&sdkid={D36DBB44-FCE1ACC6}",
				loggedIn.getSession());

		// the hub backend refuses the check
		HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		refusing.createContext("/req", exchange -> {
			// Five raw bytes that the hub client takes as a refused check, which the listener sees
			// as loginFailed 1.
			byte[] answer = { 0, 0, 0, (byte) 152, 0 };
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		refusing.start();
		// The next login's check goes to whatever this property names at that moment, so this
		// points it at the refusing server.
		System.setProperty("hub.server.url", "http://127.0.0.1:" + refusing.getAddress().getPort());
		try {
			sdk.login(activity, 0, "");
			waitFor(() -> events.contains("loginFailed 1"));
			// nor can it be reached
			System.setProperty("hub.server.url", "http://127.0.0.1:1");
			sdk.login(activity, 0, "");
			// An unreachable hub gives the same code as a refusal, so the second failure is found
			// by counting occurrences.
			waitFor(() -> Collections.frequency(events, "loginFailed 1") == 2);
		} finally {
			System.setProperty("hub.server.url", hub.url());
			refusing.stop(0);
		}
	}

	@Test
	public void logoutReachesTheGame() {
		login();
		sdk.logout(activity, "");
		waitFor(() -> events.contains("logout 3"));
	}

	@Test
	public void payGetsAnOrderThenFailsForWantOfPayPoints() {
		init();
		// hub.orders is shared by every test in the class, so only orders added after this count
		// are looked at.
		int orders = hub.orders.size();
		ShadowLog.clear();
		sdk.pay("元宝", "R-100", 600);
		waitFor(() -> hub.orders.size() == orders + 1);
		// An order line starts with the hub's order id; this checks the game order, item, price
		// and count that follow it.
		assertTrue(hub.orders.get(orders).contains(" R-100 元宝 600 1"));
		waitFor(() -> events.contains("payFail 1"));
		// The channel's failure is also logged under the gardatro tag.
		assertTrue(ShadowLog.getLogsForTag("gardatro").stream().anyMatch(log -> log.msg.equals("没有找到计费点")));

		// a price of 0 is refused by the backend
		sdk.pay("元宝", "R-101", 0);
		waitFor(() -> Collections.frequency(events, "payFail 1") == 2);
		assertEquals(1, sdk.getSDKPay().getStatus());
		// The order count is still orders + 1, because the zero-price payment was refused without
		// creating a hub order.
		assertEquals(orders + 1, hub.orders.size());

		// a charge finds no pay point either
		PayInfo charge = new PayInfo();
		charge.unitPrice = 600;
		charge.defaultCount = 1;
		charge.itemName = "元宝";
		charge.cpOrderId = "R-102";
		charge.payCallback = new SFOnlinePayResultListener() {
			public void onFailed(String msg) { events.add("chargeFail " + msg); }
			public void onSuccess(String msg) { events.add("chargeSuccess"); }
			public void onOderNo(String orderNo) { }
		};
		// Charging through SdkHub directly sends the failure text to the PayInfo callback rather
		// than a code to the game listener.
		SdkHub.instance().charge(activity, charge);
		waitFor(() -> events.contains("chargeFail 没有找到计费点"));
	}

	@Test
	public void payExtendChannelPaysThroughSGAndTellsPaidOrNot() {
		Bundle metaData = shadowOf(activity.getPackageManager())
				.getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
		// Switching the channel id in the meta-data routes pay through the pay-extend path; the
		// finally block puts the default id back.
		metaData.putString("SF_CHANNEL_ID", "{90636300-3FC9CACC}");
		NoxSDKPlatform nox = NoxSDKPlatform.getInstance();
		try {
			login();
			int orders = hub.orders.size();
			sdk.pay("元宝", "R-200", 600);
			waitFor(() -> events.contains("payFail 1"));
			assertTrue(hub.orders.get(orders).contains(" R-200 元宝 600 1"));
			assertEquals("109672", nox.getLastConsume().getPrivateInfo());
			// The goods order id the channel receives is the hub order id, the first token of the
			// order line.
			assertEquals(hub.orders.get(orders).split(" ")[0], nox.getLastConsume().getGoodsOrderId());

			// without a callback the channel's answer is told to no one
			SFOnlineHelper.payExtend(activity, 600, "元宝", "109672", "", 1, "R-202", null, null);
			waitFor(() -> hub.orders.size() == orders + 2 && hub.orders.get(orders + 1).split(" ")[0].equals(nox.getLastConsume().getGoodsOrderId()));
			// Gives the channel's reply time to arrive with no callback to receive it, before
			// setPaid changes the outcome.
			idle(100);

			nox.setPaid(true);
			sdk.pay("元宝", "R-201", 600);
			waitFor(() -> events.contains("paySuccess R-201 0"));
			// The listener receives the same object that getSDKPay returns.
			assertEquals(paid, sdk.getSDKPay());
		} finally {
			nox.setPaid(false);
			metaData.putString("SF_CHANNEL_ID", "{D36DBB44-FCE1ACC6}");
		}
	}

	@Test
	public void exitWithoutChannelExiterShowsTheGamesOwn() {
		init();
		sdk.TakeAction(activity, 1);
		idle(100);
		// Action 1 must not show the game's exit dialog; only action 0 does.
		assertFalse(events.contains("showMyExit"));
		sdk.TakeAction(activity, 0);
		waitFor(() -> events.contains("showMyExit"));
	}

	@Test
	public void eachRoleInfoReportsItsOwnRoleToSG() throws Exception {
		// SG keeps the role an earlier test class gave it; the game starts with none
		Field roleMap = SGGameProxyCommon.class.getDeclaredField("roleMap");
		roleMap.setAccessible(true);
		roleMap.set(SGGameProxy.instance(), null);
		login();
		// Only reports received after this count belong to the current login.
		int reports = sg.requests("/sg/role").size();
		// before roleInfo a level change is not reported
		sendRole("77", "Guan", "9", "3", "Three");
		String[] gameInfo = NoxSDKPlatform.getInstance().getGameInfo();
		assertEquals("77 Guan 9 3 Three", String.join(" ", gameInfo[0], gameInfo[1], gameInfo[2], gameInfo[3], gameInfo[4]));
		sdk.setExtraData("roleLevel", "10");
		List<String> types = roleReports(reports, "createRole 77 Guan 9 3", "reportOptData 77 Guan 9 3", "upgradeRole 77 Guan 10 3");
		// The level set before roleInfo must not show up as an upgrade report; only the later
		// change to 10 does.
		assertFalse(types.contains("upgradeRole 77 Guan 9 3"));
		assertFalse(ShadowToast.showedToast("没有配置用户ID或服务器ID"));

		// after a logout and a new login the new role is reported, not the one kept from before
		sdk.logout(activity, "");
		waitFor(() -> events.contains("logout 3"));
		// Cleared so that the wait below sees the new login and not the previous one.
		loggedIn = null;
		sdk.login(activity, 0, "");
		waitFor(() -> loggedIn != null);
		reports = sg.requests("/sg/role").size();
		sendRole("88", "Zhao", "2", "5", "Five");
		roleReports(reports, "createRole 88 Zhao 2 5", "reportOptData 88 Zhao 2 5");
		assertFalse(ShadowToast.showedToast("没有配置用户ID或服务器ID"));
		// a role without a server id still gets the toast
		sendRole("89", "Qian", "1", "", "");
		assertTrue(ShadowToast.showedToast("没有配置用户ID或服务器ID"));
	}

	/**
	 * Sets every role field and then roleInfo "loginEnd", so the report sent for roleInfo carries
	 * these values.
	 */
	private void sendRole(String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
		sdk.setExtraData("roleId", roleId);
		sdk.setExtraData("roleName", roleName);
		sdk.setExtraData("zoneId", zoneId);
		sdk.setExtraData("zoneName", zoneName);
		sdk.setExtraData("roleLevel", roleLevel);
		sdk.setExtraData("fstCreateRole", "1");
		sdk.setExtraData("roleInfo", "loginEnd");
		idle(100);
	}

	/** Waits until the SG backend has had the expected role reports since the first one; gives all it had. */
	private List<String> roleReports(int first, String... expected) {
		List<String> types = new ArrayList<String>();
		waitFor(() -> {
			// Cleared on each poll so that repeated rounds don't add the same report twice.
			types.clear();
			List<Map<String, String>> received = sg.requests("/sg/role");
			for (Map<String, String> report : received.subList(first, received.size())) {
				// Every report must carry the logged-in account id as uid.
				assertEquals(loggedIn.getSDKAccountID(), report.get("uid"));
				types.add(report.get("type") + " " + report.get("roleId") + " " + report.get("roleName") + " " + report.get("roleLevel") + " " + report.get("zoneId"));
			}
			// Extra reports and any order are allowed; it only needs each expected line to be
			// present.
			return types.containsAll(List.of(expected));
		});
		return types;
	}

	@Test
	public void updateCheckAnswersTheExpandListener() {
		init();
		int checks = sg.requests("/sg/update").size();
		List<String> answers = new ArrayList<String>();
		Map<String, Object> callbacks = new HashMap<String, Object>();
		callbacks.put("callback1", (SFExpandListener) (status, result) -> answers.add(status + " " + result));
		// The update check answers through the SFExpandListener stored under the callback1 key.
		SdkHub.instance().expand(activity, "{\"type\":\"updategame\"}", callbacks);
		waitFor(() -> answers.size() == 1);
		// Exactly one request reached the SG update endpoint.
		assertEquals(checks + 1, sg.requests("/sg/update").size());
		// the product id comes from the hidden config, which is not shipped: the SG backend refuses
		assertEquals("failed ", answers.get(0));
	}

	@Test
	public void lifecycleReachesTheAdaptersActivityStub() {
		init();
		NoxSDKPlatform nox = NoxSDKPlatform.getInstance();
		sdk.onPause(activity);
		assertTrue(nox.isPaused());
		sdk.onStop(activity);
		sdk.onRestart(activity);
		sdk.onResume(activity);
		assertFalse(nox.isPaused());
		sdk.onDestroy(activity);
	}

	private void init() {
		sdk.onCreate(activity);
		waitFor(() -> events.contains("initEnd"));
	}

	private void login() {
		init();
		sdk.login(activity, 0, "");
		waitFor(() -> loggedIn != null);
	}

	/**
	 * Most callbacks add one line to events; a login success stores the user in loggedIn, and a
	 * pay success stores the pay object and also adds a line.
	 */
	private SDKUserListener recorder() {
		return new SDKUserListener() {
			public void ExitProcess() { events.add("exitProcess"); }
			public void OnCommonCBAction(int nIndex) { events.add("action " + nIndex); }
			public void ShowMyExit() { events.add("showMyExit"); }
			public void onExit() { events.add("exit"); }
			public void onInitEnd() { events.add("initEnd"); }
			public void onLoginFailed(int nRes) { events.add("loginFailed " + nRes); }
			public void onLoginSuccess(SDKUser user) { loggedIn = user; }
			public void onLogout(int nRes) { events.add("logout " + nRes); }
			public void onNo3rdExiterProvide() { events.add("no3rdExiter"); }
			public void onPayFail(int nRes) { events.add("payFail " + nRes); }
			public void onPaySuccess(SDKPay pay) { paid = pay; events.add("paySuccess " + pay.getRecharge_id() + " " + pay.getStatus()); }
			public void onSdkExitCheck() { events.add("exitCheck"); }
		};
	}

	private static void idle(long millis) {
		// Moves the paused main looper's clock forward by millis and runs every task that becomes
		// due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper (the splash and the hub's init check are timed) until done, at most 10 s. */
	private static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			try {
				// The real sleep lets HTTP threads progress between looper rounds: 500 rounds of
				// 20 ms give about 10 s of real waiting.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle(100);
		}
		// If the condition never held, the test fails here instead of going on with a missing
		// result.
		assertTrue(done.getAsBoolean());
	}
}
