/*
 * Runnable that performs a charge request. It logs the charge message, gets the charger from the
 * SdkHub and calls charge with the stored context and PayInfo. It returns no result of its own, so
 * the outcome reaches the caller only through PayInfo's payCallback.
 */
package com.belsanex.cn.ganga.task;

import android.content.Context;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.strings.Strings;

final class ChargeTask implements Runnable {

    private final Context context;
    private final PayInfo payInfo;

    private SdkHub hub;

    ChargeTask(SdkHub hub,Context context, PayInfo payInfo) {
        this.hub = hub;
        this.context = context;
        this.payInfo = payInfo;
    }

    @Override
    public final void run() {

        Log.w(hub.logTag, IUtils.bytesToString(Strings.CHARGE_MESSAGE));

        try {
            // A failure here is logged and reported to the PayInfo callback, when there is one.
            hub.getChargerUnchecked(context).charge(context, payInfo);
        } catch (Exception e) {

            Log.w(hub.logTag, IUtils.bytesToString(Strings.CHARGE_MESSAGE) + " e = " + e.toString());
            if (payInfo.payCallback != null)
                payInfo.payCallback.onFailed(e.toString());
        }
    }

}
