/*
 * Tests DataEyeReport and the DC classes it sits on against a local collector. The collector's
 * base URL goes in the "analytics.collector.base" system property, which tests also switch to an
 * unreachable port. Ordinary events are kept until onPause uploads them, while payments and
 * tracking points upload at once and carry the kept events with them. Refusals and failures show
 * only as log lines under the "DataEye" tag, which logged searches. Each test awaits the
 * collector, since uploads and config updates finish off the calling thread.
 */
package com.hg.dataeyereport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import cn.peltarex.sdk.api.ga.DCItem;
import cn.peltarex.sdk.api.ga.DCOnlineConfig;
import cn.peltarex.sdk.api.ga.DCRole;
import cn.peltarex.sdk.api.ga.DCTask;
import cn.peltarex.sdk.api.ga.DCTracking;
import cn.peltarex.sdk.core.SdkState;
import cn.peltarex.sdk.core.common.PrefsHelper;
import cn.peltarex.serial.Encoder;
import com.zenrario.core.GameHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import standin.AnalyticsCollector;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataEyeReportTest {

    private AnalyticsCollector collector;
    private Application app;
    private DataEyeReport report;

    @Before
    public void setUp() throws Exception {
        // The SDK's state is static and Robolectric keeps it from one test to the next: a fresh game
        // host forgets it with the rest of the process state.
        new GameHost();
        // A new collector per test, pointed at through the system property; tearDown stops it and
        // clears the property.
        collector = new AnalyticsCollector();
        System.setProperty("analytics.collector.base", collector.base());
        app = RuntimeEnvironment.getApplication();
        report = DataEyeReport.getInstance();
    }

    @After
    public void tearDown() {
        collector.stop();
        System.clearProperty("analytics.collector.base");
    }

    @Test
    public void initStartsWithManifestChannelAndCallsBeforeItOnlyWarn() {
        // Before init these calls only log warnings. The test checks the onEvent and item
        // warnings.
        report.onEvent("key", "early");
        report.onPaySuc("o0", "g0", 6);
        DCItem.get("sword", "weapon", 1, 0, "gold", "drop", "");
        report.onPause(app);
        assertTrue(logged("DCEvent.onEvent() fail , Splus SDK need init first!"));
        assertTrue(logged("DCItem.get() fail , Splus SDK need init first!"));

        // init reads the channel and app ids that appear on the event below.
        assertTrue(report.init(app));
        assertTrue(SdkState.initialized);
        report.onEvent("key", "started");
        report.onPause(app);
        // The first event the collector gets is the one sent after init.
        List<AnalyticsCollector.Event> events = awaitEvents(1);
        assertEquals("started", events.get(0).name);
        assertEquals("1", events.get(0).params.get("count"));
        assertEquals("yeshen", events.get(0).channelId);
        assertEquals("YOUR_DATAEYE_APP_ID", events.get(0).appId);
    }

    @Test
    public void loginStoresRoleAndLevelUpFollowsItsRules() {
        report.init(app);
        // A level-up before any login is refused with a log line.
        DCRole.levelUp("r1", 1, 2, 60);
        assertTrue(logged("DCRole.levelUp() fail  , please invoke DCAccount.login first!"));
        report.setLevel(4);

        // The role built with default career and race "DEFC"/"DEFR" is stored encoded under
        // DC_Role_Info.
        report.onLogin("u1", "s1", "hero", 3, true, "r1", true);
        DCRole role = DCRole.newBuilder().setRoleId("r1").setGameServer("s1").setLevel(3).setRoleName("hero")
                .setCareer("DEFC").setRace("DEFR").build();
        assertEquals(Encoder.encode(role.toByteArray()), PrefsHelper.getString(app, "DC_Role_Info", null));

        // Levels 7, 9 and 3 after a login at 3 give only "3>7 7" and "7>9 9", so the drop to 3
        // makes no level-up event.
        report.setLevel(7);
        report.setLevel(9);
        report.setLevel(3);
        // Together the logs hold the level-order and the negative-time complaints, and no level-up
        // event comes of them.
        DCRole.levelUp("r1", 9, 10, -1);
        assertTrue(logged("endLevel smaller than startLevel"));
        assertTrue(logged("upgradeTime < 0"));
        report.onLogout();
        // Logout removes the stored role.
        assertNull(PrefsHelper.getString(app, "DC_Role_Info", null));
        report.onEvent("key", "afterLogout");
        report.onPause(app);

        // Six events arrive: account create, account login, role create, two level-ups and
        // afterLogout. The two level-ups share a name, so the map holds 5.
        List<AnalyticsCollector.Event> events = awaitEvents(6);
        Map<String, AnalyticsCollector.Event> byName = byName(events);
        assertEquals(5, byName.size());
        assertEquals("u1", byName.get("_DESelf_Account_Create").params.get("_DES_AccountId"));
        assertEquals("u1", byName.get("_DESelf_Account_Login").params.get("_DES_AccountId"));
        Map<String, String> created = byName.get("_DESelf_Role_Create").params;
        assertEquals("s1", created.get("_DES_Gamesvr"));
        assertEquals("3", created.get("_DES_RoleLevel"));
        assertEquals("hero", created.get("roleName"));
        // each level-up starts where the one before it ended
        List<String> levelUps = new ArrayList<String>();
        for (AnalyticsCollector.Event event : events) {
            if (event.name.equals("_DESelf_Role_LevelUp"))
                levelUps.add(event.params.get("startLevel") + ">" + event.params.get("endLevel") + " " + event.params.get("_DES_RoleLevel"));
        }
        assertEquals(List.of("3>7 7", "7>9 9"), levelUps);
        assertEquals("u1", byName.get("afterLogout").params.get("_DES_AccountId"));
        // After logout, events still carry the account id but no role id.
        assertFalse(byName.get("afterLogout").params.containsKey("_DES_RoleId"));

        // a login without a game server builds no role: nothing is stored
        report.onLogin("u4", "", "hero", 1, false, "r4", true);
        assertTrue(logged("DCRole.enable fail , roleInfo is null"));
        assertNull(PrefsHelper.getString(app, "DC_Role_Info", null));
    }

    @Test
    public void eventsCarryAccountAndRoleFieldsAndTrackingUploadsAtOnce() {
        report.init(app);
        report.onLogin("u2", "s2", "mage", 5, false, "r2", false);
        DCItem.get("sword", "weapon", 2, 0, "gold", "drop", "");
        // Getting zero items is refused, so the collector receives 11 events and not 12.
        DCItem.get("shield", "armor", 0, 10, "gold", "shop", "");
        DCItem.use("potion", "", 1, "heal", "L1");
        report.setMapLevEnd("map1");
        DCTask.complete("task1", "main", 30, false, true, "timeout");
        report.onEvent("key", "opened");
        report.onEventDur("battle", 42);
        report.setRMB(100);
        report.setMoney(2000);
        // No onPause is called here; all eleven events still arrive because the tracking calls
        // upload at once.
        DCTracking.setEffectPoint("_DESelf_Own", new HashMap<String, String>());
        Map<String, String> tracked = new HashMap<String, String>();
        tracked.put("what", "buy");
        DCTracking.setEffectPoint("buy", tracked);
        // The map given to setEffectPoint still holds only its one entry afterwards.
        assertEquals(1, tracked.size());

        // The login event and ten more: the item got zero times is refused.
        List<AnalyticsCollector.Event> events = awaitEvents(11);
        assertEquals(11, events.size());
        List<String> coins = new ArrayList<String>();
        // Index 0 is the login event, which is skipped. Every later event carries the account,
        // role and level set at login.
        for (AnalyticsCollector.Event event : events.subList(1, 11)) {
            assertEquals(event.name, "u2", event.params.get("_DES_AccountId"));
            assertEquals(event.name, "r2", event.params.get("_DES_RoleId"));
            assertEquals(event.name, "5", event.params.get("_DES_RoleLevel"));
            if (event.name.equals("_DESelf_Coin_Num"))
                coins.add(event.params.get("coinType") + "=" + event.params.get("coinNum"));
        }
        Map<String, AnalyticsCollector.Event> byName = byName(events);
        assertEquals("2", byName.get("_DESelf_Item_Get").params.get("itemCnt"));
        assertEquals("L1", byName.get("_DESelf_Item_Use").params.get("levelId"));
        assertEquals("1", byName.get("_DESelf_Levels_End").params.get("result"));
        assertEquals("timeout", byName.get("_DESelf_Task_End").params.get("failReason"));
        assertEquals("1", byName.get("opened").params.get("count"));
        assertEquals("42", byName.get("battle").params.get("duration"));
        assertTrue(coins.contains("元宝=100") && coins.contains("金币=2000"));
        assertTrue(byName.containsKey("_DESelf_Own"));
        // A custom point is sent as "_DET_X_" plus its name, while a "_DESelf_" point keeps its
        // own name.
        assertEquals("buy", byName.get("_DET_X_buy").params.get("what"));
    }

    @Test
    public void paymentUploadsAtOnceAndNonPositiveAmountIsRefused() {
        report.init(app);
        report.onLogin("u3", "s3", "def", 1, false, "r3", false);
        report.onPaySuc("o1", "g1", 0);
        // A zero amount is refused before anything is sent, so awaitEvents(2) below gets only the
        // login event and the 6 payment.
        assertTrue(logged("pay.paymentSuccess fail, o1, 0.0, CNY, 0, DEF"));

        report.onPaySuc("o2", "g2", 6);
        assertTrue(logged("pay.paymentSuccess succ, o2, 6.0, CNY, 0, DEF"));
        // The login event was kept and goes out with the payment.
        Map<String, AnalyticsCollector.Event> byName = byName(awaitEvents(2));
        Map<String, String> payment = byName.get("_DESelf_Payment").params;
        // The amount goes out as "6.0".
        assertEquals("6.0", payment.get("currencyAmount"));
        assertEquals("o2", payment.get("orderId"));
        assertEquals("g2", payment.get("iapId"));
        assertEquals("u3", payment.get("_DES_AccountId"));
        assertEquals("r3", payment.get("_DES_RoleId"));
        assertTrue(byName.containsKey("_DESelf_Account_Login"));
    }

    @Test
    public void onlineConfigIsSavedWithEtagAndCacheServesOtherStatus() {
        report.init(app);
        Map<String, String> configs = new HashMap<String, String>();
        configs.put("bonus", "2");
        // The collector answers with these configs under etag "e1".
        collector.setConfigs("e1", configs);
        final List<Map> told = new ArrayList<Map>();
        DCOnlineConfig.update(app, "app1", (success, received) -> told.add(received));
        await(() -> told.size() == 1);
        assertEquals(configs, told.get(0));
        // The listener is handed the SDK's own map: emptied, only the saved config can answer next.
        told.get(0).clear();

        // The configs change but the etag does not, so the collector still answers as if nothing
        // changed.
        configs.put("bonus", "3");
        // Same etag on the collector: it answers 304 and the listener gets the saved config.
        DCOnlineConfig.update(app, "app1", (success, received) -> told.add(received));
        await(() -> told.size() == 2);
        assertEquals("2", told.get(1).get("bonus"));

        collector.setConfigs("e2", configs);
        // A null listener is accepted. This third request sends "e1" and receives "e2" with bonus
        // 3, which is then saved.
        DCOnlineConfig.update(app, "app1", null);
        await(() -> collector.configEtags().size() == 3);
        await(() -> "3".equals(new DCOnlineConfig().getCachedConfig(app, "app1").get("bonus")));
        // The first request sent "" because no etag was saved yet; the second and third sent the
        // saved "e1".
        assertEquals(List.of("", "e1", "e1"), collector.configEtags());
        assertEquals("e2", PrefsHelper.getString(app, "app1", "DC_USER_ETAG", ""));

        // no collector: the listener hears of the failure, with the saved config
        System.setProperty("analytics.collector.base", "http://127.0.0.1:1");
        final List<Boolean> outcomes = new ArrayList<Boolean>();
        DCOnlineConfig.update(app, "app1", (success, received) -> {
            outcomes.add(success);
            told.add(received);
        });
        await(() -> told.size() == 3);
        assertEquals(List.of(false), outcomes);
        assertEquals("3", told.get(2).get("bonus"));
    }

    @Test
    public void pauseSendsKeptEventsAndResumeKeepsActivityContext() {
        report.init(app);
        report.onEvent("key", "kept");
        // onEvent alone sends nothing until a pause.
        assertTrue(collector.events().isEmpty());

        System.setProperty("analytics.collector.base", "http://127.0.0.1:1");
        // The upload to port 1 fails and logs "upload fail", but the event is kept for the next
        // pause.
        report.onPause(app);
        await(() -> logged("upload fail"));
        System.setProperty("analytics.collector.base", collector.base());
        report.onPause(app);
        assertEquals("kept", awaitEvents(1).get(0).name);
        // This pause has nothing new to send; the final count of 2 holds the kept and the resumed
        // events only.
        report.onPause(app);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        report.onResume(activity);
        // onResume makes the resumed activity the SDK's context.
        assertSame(activity, SdkState.getContext());
        report.onEvent("key", "resumed");
        report.onPause(activity);
        assertEquals("resumed", awaitEvents(2).get(1).name);
        assertEquals(2, collector.events().size());
    }

    /**
     * Waits for at least count events and returns the whole list, which may hold more.
     */
    private List<AnalyticsCollector.Event> awaitEvents(int count) {
        await(() -> collector.events().size() >= count);
        return collector.events();
    }

    /**
     * A later event with the same name replaces an earlier one.
     */
    private static Map<String, AnalyticsCollector.Event> byName(List<AnalyticsCollector.Event> events) {
        Map<String, AnalyticsCollector.Event> byName = new HashMap<String, AnalyticsCollector.Event>();
        for (AnalyticsCollector.Event event : events)
            byName.put(event.name, event);
        return byName;
    }

    /**
     * A substring match, so callers can pass part of a longer log message.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DataEye")) {
            if (item.msg.contains(text))
                return true;
        }
        return false;
    }

    /**
     * The condition is checked before any idling, so a condition that already holds returns
     * without running the main looper.
     */
    private static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
