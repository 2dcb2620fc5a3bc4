package com.zenrario.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.bignox.sdk.NoxSDKPlatform;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.AnalyticsCollector;
import standin.GardaTroAccountServer;
import standin.HubServer;
import standin.SGBackendServer;

/**
 * The host's part of a game run under Robolectric: starts the stand-in servers, launches the game from
 * LaunchActivity, starts the activities it asks for, delivers the script's calls, the back key and
 * connectivity changes, and writes down each message to the script, dialog, toast and started activity, and each
 * role report that the SG backend stand-in receives.
 */
public class GameHost {
    /** What the game showed or sent so far, one line each ("egret", "dialog", "toast", "start", "sg" role report). */
    public final List<String> lines = new ArrayList<String>();
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<ActivityController<? extends Activity>>();
    /**
     * Counts of items already copied into lines. record() adds only the entries past these.
     */
    private int sentSeen, dialogsSeen, toastsSeen, rolesSeen;

    public static HubServer hub;
    public static SGBackendServer sg;
    public static AnalyticsCollector collector;
    public static GardaTroAccountServer account;

    /** Starts the stand-in servers once and points the clients at them. */
    public static void startServers() throws Exception {
        // The servers start once per JVM. The properties are set on every call so the clients
        // point at them again even after a test changed them.
        if (hub == null) {
            hub = HubServer.start();
            sg = new SGBackendServer();
            collector = new AnalyticsCollector();
            account = GardaTroAccountServer.start();
        }
        System.setProperty("hub.server.url", hub.url());
        System.setProperty("sg.backend.url", sg.url());
        System.setProperty("analytics.collector.base", collector.base());
        System.setProperty(GardaTroAccountServer.PROPERTY, account.baseUrl());
    }

    /** The process-wide state of the game and its layers, which Robolectric keeps from one test to the next. */
    private static final String[][] PROCESS_STATE = {
        {"com.zenrario.sdk.GameProxy", "m_uniqueInstance"}, {"com.zenrario.core.MainContext", "Instance"},
        {"com.zenrario.core.MainContext", "gameEngine"}, {"com.hg.dataeyereport.DataEyeReport", "m_uniqueInstance"},
        {"cn.peltarex.sdk.core.SdkState", "initialized"}, {"cn.peltarex.sdk.core.SdkState", "providers"},
        {"cn.peltarex.sdk.core.common.EventRecorder", "events"}, {"cn.peltarex.sdk.api.ga.utils.AccountHelper", "accountId"},
        {"cn.peltarex.sdk.api.ga.utils.RoleHelper", "isUsing"}, {"com.belsanex.cn.ganga.task.SdkHub", "instance"},
        {"com.belsanex.cn.ganga.gardatro.stub.ActivityStubImpl", "initStatus"}, {"com.belsanex.cn.ganga.gardatro.resource.GardatroData", "instance"},
        {"com.bririrex.game.SGGameProxy", "uniqueInstance"}, {"com.bririrex.game.YESHENUserManagerImpl", "uniqueInstance"},
        {"com.bririrex.game.YESHENCharger", "uniqueInstance"}, {"com.bririrex.game.YESHENActivityStubImpl", "uniqueInstance"},
        {"com.bririrex.game.YESHENWrapper", "uniqueInstance"}, {"com.bignox.sdk.NoxSDKPlatform", "instance"}};

    /** A fresh host: forgets the game an earlier test in this JVM started. */
    public GameHost() {
        try {
            for (String[] state : PROCESS_STATE) {
                Field field = Class.forName(state[0]).getDeclaredField(state[1]);
                field.setAccessible(true);
                // Booleans go back to false. Collections are emptied in place so holders of the
                // same object see the reset. Anything else, including a null collection, is set to
                // null.
                if (field.getType() == boolean.class) {
                    field.setBoolean(null, false);
                } else if (field.get(null) instanceof Collection) {
                    ((Collection<?>) field.get(null)).clear();
                } else {
                    field.set(null, null);
                }
            }
        } catch (Exception e) {
            // A class or field that cannot be found fails the constructor instead of leaving stale
            // state behind.
            throw new IllegalStateException(e);
        }
    }

    public Application application() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches LaunchActivity as the launcher does and waits until the game is quiet. */
    public void start() {
        rolesSeen = sg == null ? 0 : sg.requests("/sg/role").size();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(application(), LaunchActivity.class);
        activities.add(Robolectric.buildActivity(LaunchActivity.class, launcher).setup());
        settle();
    }

    /** One script line: "back", "network off|on", "channel logout", or a runtime interface's name and its payload. */
    public void play(String line) {
        if (line.equals("back")) {
            Activity top = top();
            // The back key is sent as a down and up pair, as a real key press would be.
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (line.startsWith("network ")) {
            setNetwork(line.endsWith("on"));
        } else if (line.equals("channel logout")) {
            NoxSDKPlatform.getInstance().logoutFromChannel();
        } else {
            // Without a space, the whole line is the interface name and the payload is "".
            int space = line.indexOf(' ');
            String name = space < 0 ? line : line.substring(0, space);
            String payload = space < 0 ? "" : line.substring(space + 1);
            // A missing engine or an unknown interface is written down as a line rather than
            // thrown, so the script goes on.
            if (MainContext.gameEngine == null || !MainContext.gameEngine.callRuntimeInterface(name, payload)) {
                lines.add("none   no runtime interface " + name);
            }
        }
        settle();
    }

    public void setNetwork(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) application().getSystemService(Context.CONNECTIVITY_SERVICE);
        // "on" reports a connected Wi-Fi network. "off" leaves no active network.
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The broadcast lets the game's receivers notice the change.
        application().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Runs the main looper and waits for other threads until nothing new happens for a while (at most 20 s). */
    public void settle() {
        // Settled means 500 ms with nothing new, capped at 20 s in total.
        long end = System.currentTimeMillis() + 20000, quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 500) {
            if (step()) {
                quietSince = System.currentTimeMillis();
            }
        }
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    public boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            step();
        }
        return condition.getAsBoolean();
    }

    /** One round: 20 ms of main-looper time and a short real wait; true when something new was seen. */
    private boolean step() {
        // This is read before idling. Pending work or a scheduled task counts as busy, so settle
        // keeps stepping while timers are due. A zero next-task time means none is scheduled.
        boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            // The real sleep gives background threads time to post results.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            // The interrupt flag is restored for the caller rather than swallowed.
            Thread.currentThread().interrupt();
        }
        return record() || busy;
    }

    private boolean record() {
        int before = lines.size();
        if (MainContext.gameEngine != null) {
            List<String> sent = MainContext.gameEngine.getSentMessages();
            for (; sentSeen < sent.size(); sentSeen++) {
                lines.add("egret  " + sent.get(sentSeen));
            }
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            Dialog dialog = dialogs.get(dialogsSeen);
            // An AlertDialog is written down by title and message. Any other dialog is written
            // down by its class name.
            lines.add("dialog " + (dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getTitle() + " | " + shadowOf((AlertDialog) dialog).getMessage() : dialog.getClass().getSimpleName()));
        }
        List<Toast> toasts = shadowOf(application()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            // The toast's text is read from its shadow's "text" field.
            lines.add("toast  " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
        List<Map<String, String>> roles = sg == null ? new ArrayList<Map<String, String>>() : sg.requests("/sg/role");
        for (; rolesSeen < roles.size(); rolesSeen++) {
            Map<String, String> role = roles.get(rolesSeen);
            lines.add("sg     " + role.get("type") + " " + role.get("roleId") + " " + role.get("roleName") + " " + role.get("roleLevel") + " " + role.get("zoneId"));
        }
        Intent started;
        // This drains the started-activity queue. Explicit intents are built and set up so the
        // game's next activity actually runs. Implicit ones are written down by action only.
        while ((started = shadowOf(application()).getNextStartedActivity()) != null) {
            lines.add("start  " + (started.getComponent() != null ? started.getComponent().getClassName() : started.getAction()));
            if (started.getComponent() != null) {
                try {
                    Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                    activities.add(Robolectric.buildActivity(type, started).setup());
                } catch (ClassNotFoundException e) {
                    lines.add("none   no activity " + started.getComponent().getClassName());
                }
            }
        }
        // True only when this call added lines, which keeps settle from ending early.
        return lines.size() > before;
    }

    private Activity top() {
        // This picks the latest activity that is not finishing, above index 0. When none is left
        // it falls back to the launch activity, even if that one is finishing.
        for (int i = activities.size() - 1; i > 0; i--) {
            if (!activities.get(i).get().isFinishing()) {
                return activities.get(i).get();
            }
        }
        return activities.get(0).get();
    }
}
