/*
 * Sends game lifecycle, account, role, payment, currency and level events to the cn.peltarex
 * analytics agent through one shared instance. init registers the app id and a channel read from
 * the manifest meta-data key DC_CHANNEL, and onPause and onResume forward lifecycle calls to the
 * agent. onLogin stores the current role. setLevel then reads and updates that role, and onLogout
 * clears it. Several methods take their arguments and report nothing.
 */
package com.hg.dataeyereport;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.peltarex.sdk.api.ga.DCAccount;
import cn.peltarex.sdk.api.ga.DCAgent;
import cn.peltarex.sdk.api.ga.DCCoin;
import cn.peltarex.sdk.api.ga.DCEvent;
import cn.peltarex.sdk.api.ga.DCLevels;
import cn.peltarex.sdk.api.ga.DCRole;
import cn.peltarex.sdk.api.ga.DCVirtualCurrency;

public class DataEyeReport {

    private DCRole curRole = null;

    private static DataEyeReport m_uniqueInstance = null;
    
    /**
     * Creates one shared instance on first use. curRole lives on it, so login, level and logout
     * calls must all go through getInstance to see the same role.
     */
    public static DataEyeReport getInstance() {
        if (m_uniqueInstance == null)
            m_uniqueInstance = new DataEyeReport();
        return m_uniqueInstance;
    }

    public boolean init(Context ctx) {
        String channel = "";
        String appId = "YOUR_DATAEYE_APP_ID";
        try {
            // Without GET_META_DATA metaData is null and the next line throws.
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            channel = info.metaData.getString("DC_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs even when the lookup above failed, in which case the channel is empty. init returns
        // true in every case.
        DCAgent.initWithAppIdAndChannelId(ctx, appId, channel);
        return true;
    }

    public void onPause(Context ctx) {
        DCAgent.pause(ctx);
    }

    public void onResume(Context ctx) {
        DCAgent.resume(ctx);
    }

    public void onExit() {
    }

    /**
     * Only value is reported, as an event id counted once per call.
     */
    public void onEvent(String key, String value) {
        DCEvent.onEventCount(value, 1);
    }

    public void onEventBeforeLogin(String key, String value) {
    }

    public void onEventDur(String eventId, long duration) {
        DCEvent.onEventDuration(eventId, duration);
    }

    public void onPaySuc(String orderID, String goodID, long val) {
        Log.w("xxxx", "onPaySuc orderID: " + orderID + " goodsID: " + goodID + " val: " + val);
        // val is reported as an amount in CNY, with a fixed payment type and an empty extra field.
        DCVirtualCurrency.paymentSuccess(orderID, goodID, val, "CNY", "DEF", "");
        Log.w("xxxx", "onPaySuc done");
    }

    public void onLogin(final String userID, final String serverName, final String roleName,
            final int roleLevel, final boolean isNewUser, final String uniqueID, boolean isNewRole) {
        // Runs before login, so a new account is registered ahead of its first login event.
        if (isNewUser) {
            DCAccount.createAccount(DCAccount.newBuilder().setAccountId(userID).build());
        }

        DCAccount.login(userID);

        // Replaces any earlier role. setLevel later reads this role's id and level.
        curRole = DCRole.newBuilder().setRoleId(uniqueID).setGameServer(serverName)
                .setLevel(roleLevel).setRoleName(roleName).setCareer("DEFC")
                .setRace("DEFR").build();

        DCRole.enable(curRole);

        // The role is enabled on every login but created only when isNewRole is set.
        if (isNewRole)
            DCRole.createRole(userID, curRole);
    }

    public void onLogout() {
        // Clearing curRole makes setLevel a no-op until the next onLogin.
        if (curRole != null) {
            DCRole.disable();
            curRole = null;
        }
    }

    public void setGameServer(String serverName) {
    }

    public void setVipLev(int vipLev) {
    }

    /**
     * Ignored before login or after logout. The old level is curRole's, which then takes the new
     * one, so each call reports a climb from the level before it.
     */
    public void setLevel(int newLev) {
        if (curRole != null) {
            DCRole.levelUp(curRole.getRoleId(), curRole.getLevel(), newLev, 60);
            curRole.level = newLev;
        }
    }

    public void setRMB(long curNum) {
        DCCoin.setCoinNum(curNum, "元宝");
    }

    public void setMoney(long curNum) {
        DCCoin.setCoinNum(curNum, "金币");
    }

    public void setMapLevBeg(String map) {
    }

    public void setMapLevEnd(String map) {
        DCLevels.complete(map, "nor", 60, true, true, "");
    }
}
