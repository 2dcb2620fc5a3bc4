package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.strings.Strings;

/**
 * Runs one exit request against the hub's exiter, so the call can be posted to another thread as a
 * Runnable.
 */
final class ExitTask implements Runnable {

    private final Activity activity;
    private final SFOnlineExitListener listener;
    private SdkHub hub;

    ExitTask(SdkHub hub,Activity activity, SFOnlineExitListener listener) {
        this.hub = hub;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            // Any exception from getting the exiter or from exit is caught and logged, and the
            // listener is told there is no exiter, so the game runs its own exit.
            hub.getExiterUnchecked(activity).exit(activity, listener);
            Log.w(hub.logTag, IUtils.bytesToString(Strings.EXIT_MESSAGE));
        } catch (Exception e) {

            Log.w(hub.logTag, IUtils.bytesToString(Strings.EXIT_MESSAGE) + " e=" + e.toString() );
            if (listener != null)
                listener.onNoExiterProvide();
        }
    }

}
