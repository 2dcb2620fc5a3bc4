/*
 * Drives the game under Robolectric as its script would. Each test gets started servers and a
 * fresh GameHost, launches the game, waits for MainContext.gameEngine to exist, then calls runtime
 * interfaces by name through host.play. It checks what comes back in several places: the engine's
 * sent messages, the host's printed lines, dialogs and views, the GameProxy and NoxSDKPlatform
 * singletons, and what the hub, SG, collector and TDService recorded. Those recorders are static
 * and outlive a single test, so tests read a size first and check only what was added after it.
 * Calls must follow the game's order: start, then login, then pay or role data.
 */
package com.zenrario.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bignox.sdk.NoxSDKPlatform;
import com.zenrario.sdk.GameProxy;
import com.zenrario.sdk.JPushProxy;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import standin.AnalyticsCollector;
import standin.PushService;
import standin.TDService;

/** The game's jobs from its launcher, through the SDK layers, against the stand-ins (application: the manifest's HGApplication). */
@RunWith(RobolectricTestRunner.class)
public class GameShellTest {

    /**
     * Replaced in every setUp; the per-test "start", "back" and "network" commands and the printed
     * lines all go through it.
     */
    private GameHost host;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, and the servers' recordings are not assumed empty. This is why
        // the hub, SG and collector checks below count entries before acting.
        GameHost.startServers();
        host = new GameHost();
    }

    /**
     * Leaves no started game to the next test class: the layers' state is reset, and SG's refused
     * active log (the SG product id is in the hidden config) retries from 3 s timers that may still fire.
     */
    @After
    public void tearDown() {
        // The instance is dropped at once; only its construction matters here.
        new GameHost();
    }

    @AfterClass
    public static void letRetriesFire() throws InterruptedException {
        // 4000 ms outlasts the 3 s retry timers named in tearDown, so those retries fire here
        // rather than during a later test class.
        Thread.sleep(4000);
    }

    private MainContext main() {
        // Static, so it can still point at an earlier test's activity until a new start replaces
        // it.
        return MainContext.Instance;
    }

    private EgretGameEngine engine() {
        // Null until the SDK init callback has made the engine, as in the network-off test before
        // the network comes back.
        return MainContext.gameEngine;
    }

    /** Starts the game and waits for the engine. */
    private void startGame() {
        host.start();
        // waitFor gives false on timeout, and the assert turns that into a failure.
        assertTrue(host.waitFor(() -> engine() != null));
    }

    private void login() {
        host.play("HGSDK_OpenLoginWnd login");
        // Host lines carry the sender as a prefix, "egret" then two spaces, so this waits for the
        // login answer the game sent to the script.
        assertTrue(host.waitFor(() -> host.lines.stream().anyMatch(line -> line.startsWith("egret  HGSDK_OnLogin"))));
    }

    private void play(String name, String payload) {
        // An empty payload still leaves a trailing space, as in "MC_ResetMainView ".
        host.play(name + " " + payload);
    }

    @SuppressWarnings("unchecked")
    private ActivityController<MainContext> mainController() {
        // Only activities the host started are searched, and the first MainContext among them is
        // taken.
        for (ActivityController<?> controller : host.activities) {
            if (controller.get() instanceof MainContext) {
                // The cast is unchecked; only the instanceof test above ties it to MainContext.
                return (ActivityController<MainContext>) controller;
            }
        }
        throw new AssertionError("MainContext not started");
    }

    @Test
    public void firstStartCopiesTheGameThenEngineStartsWithOptionsAndResetHidesLoading() throws Exception {
        host.start();
        assertTrue(host.lines.contains("start  com.zenrario.core.MainContext"));
        // the engine is made only after the SDK's init (hub, adapter, SG, Nox) has called back OnSDKInitCB
        assertTrue(host.waitFor(() -> engine() != null));
        MainContext main = main();
        // The packed game is copied under files/hg/<gameId>, and the game id is 1 here as the
        // options below confirm.
        assertTrue(new File(main.getFilesDir(), "hg/1/game/placeholder.txt").isFile());
        assertTrue(new File(main.getFilesDir(), "hg/1/record").isDirectory());
        // This flag is what makes the next start skip the copy, as laterStartCopiesNothing shows
        // by presetting it.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(main).getInt("first_copy_assert", 0));
        // ResIDMgr.Query turns a resource name and type into its id.
        TextView tip = (TextView) main.findViewById(ResIDMgr.Query(main, "wait_tip", "id"));
        assertEquals(main.getString(ResIDMgr.Query(main, "fst_waitingtip", "string")), tip.getText().toString());

        Map<String, Object> options = engine().getOptions();
        assertEquals(new File(main.getFilesDir(), "hg").getAbsolutePath(), options.get("egret.runtime.egretRoot"));
        assertEquals("1", options.get("egret.runtime.gameId"));
        // SDKTYPE=16 in the loader URL matches hg.sg.SDKTYPE and the channel id that the login
        // test reads from GameProxy.
        assertEquals("http://games.example/sg/native/index_hd_android.php?hgVC=1&SDKTYPE=16", options.get("egret.runtime.loaderUrl"));
        assertEquals("16", options.get("hg.sg.SDKTYPE"));
        assertEquals("NO", options.get("hg.sg.LocSvrList"));
        assertEquals("running", engine().getState());
        // All of these must already be registered when the engine exists, before the script calls
        // any of them.
        for (String name : new String[] {"MC_ResetMainView", "HGSDK_OpenLoginWnd", "HGSDK_Pay", "HGSDK_TakeAction", "HGSDK_setExtraData", "HG_DE_onLogin", "HG_DE_onEventBeforeLogin"}) {
            assertTrue(name, engine().hasRuntimeInterface(name));
        }

        View loadingView = main.findViewById(ResIDMgr.Query(main, "prg_val", "id"));
        // Climbs from the progress text view through its parents to the loading view that holds
        // it.
        while (!(loadingView instanceof GameLoadingView)) {
            loadingView = (View) loadingView.getParent();
        }
        assertEquals(View.VISIBLE, loadingView.getVisibility());
        // The "hello" payload is not echoed; the reply on EgretInterface is a fixed text.
        play("RuntimeInterface", "hello");
        assertTrue(engine().getSentMessages().contains("EgretInterface A message from runtime"));
        play("MC_ResetMainView", "");
        // INVISIBLE rather than GONE: the view keeps its place in the layout.
        assertEquals(View.INVISIBLE, loadingView.getVisibility());
    }

    @Test
    public void laterStartCopiesNothingAndCountsProgressToHundred() {
        // Written to the application's default preferences before start, so MainContext reads 1
        // and copies nothing.
        PreferenceManager.getDefaultSharedPreferences(host.application()).edit().putInt("first_copy_assert", 1).commit();
        startGame();
        MainContext main = main();
        assertFalse(new File(main.getFilesDir(), "hg/1/game").exists());
        // With no copy to do, progress goes straight to its end, with text "100%" and bar value
        // 100.
        assertEquals("100%", ((TextView) main.findViewById(ResIDMgr.Query(main, "prg_val", "id"))).getText().toString());
        assertEquals(100, ((ProgressBar) main.findViewById(ResIDMgr.Query(main, "prg_bar", "id"))).getProgress());
    }

    @Test
    public void loginAnswersTheScriptWithChannelUser() throws Exception {
        startGame();
        login();
        String line = host.lines.stream().filter(l -> l.startsWith("egret  HGSDK_OnLogin")).findFirst().get();
        // The JSON follows the prefix "egret  HGSDK_OnLogin " (two spaces after egret).
        JSONObject login = new JSONObject(line.substring("egret  HGSDK_OnLogin ".length()));
        assertEquals(1, login.getInt("code"));
        assertFalse(login.getString("sdkuid").isEmpty());
        // The token is the uid plus a fixed suffix; for uid "abc" it would be
        // "abc&sdkid={D36DBB44-FCE1ACC6}".
        assertEquals(login.getString("sdkuid") + "&sdkid={D36DBB44-FCE1ACC6}", login.getString("sdktoken"));
        assertEquals("16", GameProxy.getInstance().getUser().getChannel_id());
    }

    @Test
    public void payReachesTheHubOrderAndPayloadWithoutGoodsIdStartsNone() {
        // a pay that fails before the engine is made has no one to tell
        NativeFuncHelper.pay_failed_callback();
        startGame();
        login();
        // Hub orders are read as a size first because the list holds earlier tests' orders too.
        int orders = GameHost.hub.orders.size();
        play("HGSDK_Pay", "{\"orderID\":\"o100\",\"info\":{\"id\":\"g6\",\"emoney_desc\":\"60 gold\",\"rmb\":6}}");
        assertTrue(host.waitFor(() -> GameHost.hub.orders.size() == orders + 1));
        // The hub order line carries the order id followed by the goods description.
        assertTrue(GameHost.hub.orders.get(orders).contains(" o100 60 gold "));
        assertEquals("o100", GameProxy.getInstance().getSDKPay().getRecharge_id());
        // GameProxy keeps the pay it handed on, with recharge id o100 and status 1.
        assertEquals(1, GameProxy.getInstance().getSDKPay().getStatus());
        // the adapter finds no pay point: the script hears the pay failed
        assertTrue(host.waitFor(() -> engine().getSentMessages().contains("HGSDK_OnPayFailed ")));

        // o101 lacks the goods id and o102 lacks rmb. Neither makes a hub order, and neither
        // replaces o100 in GameProxy.
        play("HGSDK_Pay", "{\"orderID\":\"o101\",\"info\":{\"emoney_desc\":\"60 gold\",\"rmb\":6}}");
        play("HGSDK_Pay", "{\"orderID\":\"o102\",\"info\":{\"id\":\"g6\",\"emoney_desc\":\"60 gold\"}}");
        assertEquals(orders + 1, GameHost.hub.orders.size());
        assertEquals("o100", GameProxy.getInstance().getSDKPay().getRecharge_id());
    }

    @Test
    public void roleInfoLevelChangeAndPlainKeyReachTheChannel() {
        startGame();
        login();
        // val is itself JSON sent as a string, so its quotes are escaped twice.
        String role = "{\"key\":\"roleInfo\",\"val\":\"{\\\"roleId\\\":\\\"r1\\\",\\\"roleName\\\":\\\"hero\\\",\\\"roleLevel\\\":\\\"3\\\",\\\"zoneId\\\":\\\"7\\\",\\\"zoneName\\\":\\\"S7\\\"}\"}";
        // Counted first because the SG server's /sg/role requests pile up across tests.
        int roles = GameHost.sg.requests("/sg/role").size();
        // Sent before roleInfo, and the check below expects that roleInfo to report createRole
        // alongside reportOptData.
        play("HGSDK_setExtraData", "{\"key\":\"fstCreateRole\",\"val\":\"true\"}");
        play("HGSDK_setExtraData", role);
        // The channel gets the fields in the order roleId, roleName, roleLevel, zoneId, zoneName.
        String[] info = NoxSDKPlatform.getInstance().getGameInfo();
        assertEquals("r1 hero 3 7 S7", String.join(" ", info[0], info[1], info[2], info[3], info[4]));
        // newLevel 5 must come out as upgradeRole r1 5 7, and chgTime is kept as the user's
        // level-change time.
        play("HGSDK_setExtraData", "{\"key\":\"chg_level\",\"val\":\"{\\\"newLevel\\\":\\\"5\\\",\\\"chgTime\\\":\\\"1700000000\\\"}\"}");
        // Three requests are expected: createRole, reportOptData and upgradeRole. Their order is
        // not checked, only their presence.
        assertTrue(host.waitFor(() -> GameHost.sg.requests("/sg/role").size() == roles + 3));
        List<String> reports = new ArrayList<String>();
        for (Map<String, String> request : GameHost.sg.requests("/sg/role").subList(roles, roles + 3)) {
            reports.add(request.get("type") + " " + request.get("roleId") + " " + request.get("roleLevel") + " " + request.get("zoneId"));
        }
        // the first roleInfo reports the role it carries, with no config-missing toast
        assertTrue(reports.toString(), reports.contains("createRole r1 3 7"));
        assertTrue(reports.toString(), reports.contains("reportOptData r1 3 7"));
        assertTrue(reports.toString(), reports.contains("upgradeRole r1 5 7"));
        assertFalse(host.lines.contains("toast  没有配置用户ID或服务器ID"));
        assertEquals("1700000000", GameProxy.getInstance().getUser().getLevChgTime());
    }

    @Test
    public void actionsAndBackKeyLeadToTheExitDialogWhoseButtonsCancelOrExit() {
        startGame();
        // Neither a non-numeric action nor 105 opens a dialog; only action 0 does, below.
        play("HGSDK_TakeAction", "not a number");
        play("HGSDK_TakeAction", "105");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The back key shows the same exit dialog that action 0 shows.
        host.play("back");
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(host.lines.contains("dialog 退出游戏 | 确定要退出游戏吗？"));
        // The negative button only dismisses: the activity does not finish and the process is not
        // killed.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.settle();
        assertFalse(exit.isShowing());
        assertFalse(main().isFinishing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        play("HGSDK_TakeAction", "0");
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        // Each action 0 builds a new dialog rather than showing the dismissed one again.
        assertTrue(second != exit && second.isShowing());
        // Confirming finishes the activity, stops the engine and kills the process, which
        // ShadowProcess records.
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertTrue(main().isFinishing());
        assertEquals("stopped", engine().getState());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void logoutInTheChannelReachesTheScript() {
        startGame();
        login();
        // The channel answers on the main looper, so host.settle must run it before the script's
        // logout answer can be seen.
        NoxSDKPlatform.getInstance().logoutFromChannel();
        host.settle();
        assertTrue(host.lines.contains("egret  HGSDK_OnLogOut { \"code\": 0 }"));
    }

    @Test
    public void reportsReachTheCollectorAndTdAndABadPayloadDropsOnlyItsOwn() {
        startGame();
        // TDService.reports and the collector's events are static and outlive tests, so only
        // entries added after these sizes count.
        int td = TDService.reports.size();
        int collected = GameHost.collector.events().size();
        play("HG_DE_onLogin", "{\"userID\":\"u1\",\"svr\":\"s1\",\"lev\":3,\"roleID\":\"r1\",\"isUsrNew\":\"yes\"}");
        play("HG_DE_onCreateRole", "{\"name\":\"hero\"}");
        play("HG_DE_setLevel", "{\"val\":4}");
        play("HG_DE_onPaySuc", "{\"userID\":\"u1\",\"orderID\":\"o1\",\"goodsID\":\"g6\",\"val\":6}");
        play("HG_DE_onEvent", "{\"key\":\"k\",\"val\":\"opened_shop\"}");
        // Each malformed payload here and below is dropped on its own, without losing the good
        // calls around it.
        play("HG_DE_onEvent", "{\"key\":\"k\"}");
        // Without a userID the payment still reaches the collector as o2 but makes no TD report,
        // which is why TD gets three reports against the collector's five events.
        play("HG_DE_onPaySuc", "{\"orderID\":\"o2\",\"goodsID\":\"g7\",\"val\":7}");
        play("HG_DE_onCreateRole", "{}");
        play("HG_DE_setLevel", "{\"val\":\"high\"}");
        // The events are expected at the collector only after the activity pauses, hence the wait
        // after pause.
        mainController().pause();
        assertTrue(host.waitFor(() -> GameHost.collector.events().size() > collected));
        host.settle();

        List<String> events = new ArrayList<String>();
        List<AnalyticsCollector.Event> received = GameHost.collector.events();
        for (AnalyticsCollector.Event event : received.subList(collected, received.size())) {
            // Each event is labelled by its orderId, else its endLevel, else null; a login
            // therefore reads "_DESelf_Account_Login null".
            events.add(event.name + " " + event.params.getOrDefault("orderId", event.params.get("endLevel")));
        }
        // Role creation never reaches the collector. The onEvent call arrives named by its val,
        // "opened_shop".
        assertEquals(List.of("_DESelf_Account_Login null", "_DESelf_Role_LevelUp 4", "_DESelf_Payment o1", "opened_shop null", "_DESelf_Payment o2"), events);

        List<String> tdReports = new ArrayList<String>(TDService.reports.subList(td, TDService.reports.size()));
        assertEquals(tdReports.toString(), 3, tdReports.size());
        // The TD account report uses name=def and newAccount=false even though isUsrNew was "yes".
        assertEquals("account u1 server=s1 name=def level=3 newAccount=false role=r1 newRole=false", tdReports.get(0));
        assertEquals("event createRole {name=hero} account=u1", tdReports.get(1));
        assertEquals("payment o1 goods=g6 amount=6 CNY account=u1", tdReports.get(2));
    }

    @Test
    public void networkOffAtStartShowsTipsThenOnStartsEngineAndChangesReachTheScript() {
        // Set before start, so MainContext sees no network from the beginning.
        host.setNetwork(false);
        host.start();
        // No network means no SDK init, so no engine is made.
        assertNull(engine());
        assertTrue(host.lines.contains("toast  网络已断开"));
        assertTrue(host.lines.contains("dialog 网络提示 | 当前网络不可用，请检查网络设置"));
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button opens the Wi-Fi settings screen.
        tips.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertTrue(host.lines.contains("start  " + Settings.ACTION_WIFI_SETTINGS));

        // Reconnecting shows a toast, dismisses the tips dialog and finishes starting the engine.
        host.play("network on");
        assertTrue(host.lines.contains("toast  网络已连接"));
        assertFalse(tips.isShowing());
        assertNotNull(engine());
        assertEquals("running", engine().getState());

        host.play("network off");
        host.play("network on");
        // The first "network on" reached no script because the engine did not exist yet, so only
        // these two messages follow.
        assertEquals(List.of("on_net_disconnect ", "on_net_connect "), engine().getSentMessages());
    }

    @Test
    public void lifecycleReachesTheSdkAndTheScript() {
        startGame();
        ActivityController<MainContext> controller = mainController();
        NoxSDKPlatform nox = NoxSDKPlatform.getInstance();
        List<String> sent = engine().getSentMessages();
        // getSentMessages gives the engine's own list, so clearing it leaves only what the
        // lifecycle calls send.
        sent.clear();
        controller.pause();
        assertTrue(nox.isPaused());
        controller.stop();
        // Stopping the activity puts the engine in "paused", and restart brings it back to
        // running.
        assertEquals("paused", engine().getState());
        controller.restart();
        assertEquals("running", engine().getState());
        controller.resume();
        assertFalse(nox.isPaused());
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // The game keeps the very Bundle it was handed, not a copy.
        assertSame(saved, GameProxy.getInstance().getOutBundle());
        controller.pause().stop().destroy();
        // Every lifecycle step sends one message, spelled as the game sends it ("HG_MC_onPuase").
        assertEquals(List.of("HG_MC_onPuase ", "HG_MC_onStop ", "HG_MC_onRestart ", "HG_MC_onResume ", "HG_MC_onPuase ", "HG_MC_onStop ", "HG_MC_onDestroy "), sent);
    }

    @Test
    public void crashIsRecordedAndHandedOnPushRegistersAndLoadingViewShowsItsProgress() throws Exception {
        List<Throwable> handedOn = new ArrayList<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // CrashHandler is already the default handler before this test, installed when the
        // application started.
        assertSame(CrashHandler.getInstance(), before);
        try {
            // The recorder becomes the default before init, so CrashHandler takes it as the
            // handler it passes each crash on to.
            Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
            CrashHandler.getInstance().init(host.application());
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom");
            }, "crashing");
            crashing.start();
            // Waits at most 5 s for the crashing thread and its handlers to finish.
            crashing.join(5000);
        } finally {
            // Restored in finally, so later tests run with CrashHandler as the default again.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals("boom", handedOn.get(0).getMessage());
        // Exactly one report is written under files/crash, naming the thread and the exception.
        File[] reports = new File(host.application().getFilesDir(), "crash").listFiles();
        assertEquals(1, reports.length);
        String report = new String(Files.readAllBytes(reports[0].toPath()));
        assertTrue(report, report.contains("thread=crashing") && report.contains("IllegalStateException: boom"));

        int pushes = PushService.calls.size();
        assertTrue(JPushProxy.Init(host.application()));
        // The first new push call registers the game's package name.
        assertTrue(PushService.calls.get(pushes).startsWith("register com.zenrario.lcsg.gardatro.yeshen "));

        GameLoadingView loading = new GameLoadingView(host.application());
        TextView value = (TextView) loading.findViewById(ResIDMgr.Query(host.application(), "prg_val", "id"));
        assertEquals("", value.getText().toString());
        loading.onProgress(0.1f);
        // A fraction of 0.1 shows as "1.0%", a float-style text unlike the whole-number zip
        // progress.
        assertEquals("1.0%", value.getText().toString());
        loading.onGameZipUpdateProgress(30);
        // Zip progress 30 shows as 60% and 60 shows as 100%, so the zip value is not shown as
        // given.
        assertEquals("60%", value.getText().toString());
        loading.onGameZipUpdateProgress(60);
        assertEquals("100%", value.getText().toString());
    }
}
