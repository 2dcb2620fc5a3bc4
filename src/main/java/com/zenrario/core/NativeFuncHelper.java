/*
 * Sends SDK results and activity lifecycle events to the game's script side by calling named Egret
 * interfaces with small JSON strings or empty arguments. Every method does nothing while
 * MainContext.gameEngine is null, which is the case before EgretInitRel builds the engine.
 */
package com.zenrario.core;

import org.json.JSONObject;

public class NativeFuncHelper {
    /**
     * Only the uid and token reach the script side, with code fixed at 1; sdk_code and user_name
     * are not sent, and the values are inserted without JSON quoting.
     */
    public static void login_callback(String sdk_code, String user_name, String sdk_token, String sdk_uid) {
        if(MainContext.gameEngine != null) {
            String json = "{ \"code\": 1, \"sdkuid\": \"" + sdk_uid + "\", \"sdktoken\": \"" + sdk_token + "\" }";
            MainContext.gameEngine.callEgretInterface("HGSDK_OnLogin", json);
        }
    }

    public static void logout_callback(int code) {
        if(MainContext.gameEngine != null) {
            MainContext.gameEngine.callEgretInterface("HGSDK_OnLogOut", "{ \"code\": " + code + " }");
        }
    }

    /**
     * rmb is truncated toward zero, so 6.9 is sent as 6; sdkOrderId is not included.
     */
    public static void pay_callback(int code, String orderId, String goodId, String sdkOrderId, float rmb) {
        if(MainContext.gameEngine != null) {
            String json = "{ \"code\": " + code + ", \"orderID\": \"" + orderId + "\", \"goods\": \"" + goodId + "\", \"rmb\":" + ((int) rmb) + " }";
            MainContext.gameEngine.callEgretInterface("HGSDK_OnPayDone", json);
        }
    }

    public static void pay_failed_callback() {
        if(MainContext.gameEngine != null) {
            MainContext.gameEngine.callEgretInterface("HGSDK_OnPayFailed", "");
        }
    }

    public static void OnCommCBAction_call_back(int action) {
        if(MainContext.gameEngine != null) {
            String json = "{ \"code\": " + action + " }";
            MainContext.gameEngine.callEgretInterface("HGSDK_OnTakeActionCB", json);
        }
    }

    /**
     * JSONObject.quote adds the quotes and escapes both strings, so any text yields valid JSON.
     */
    public static void extra_dataset(String key, String value) {
        if(MainContext.gameEngine != null) {
            String json = "{ \"key\": " + JSONObject.quote(key) + ", \"val\": " + JSONObject.quote(value) + " }";
            MainContext.gameEngine.callEgretInterface("extra_dataset", json);
        }
    }

    public static void onStop() {
        if(MainContext.gameEngine != null) {
            MainContext.gameEngine.callEgretInterface("HG_MC_onStop", "");
        }
    }

    public static void onResume() {
        if(MainContext.gameEngine != null) {
            MainContext.gameEngine.callEgretInterface("HG_MC_onResume", "");
        }
    }

    public static void onRestart() {
        if(MainContext.gameEngine != null) {
            MainContext.gameEngine.callEgretInterface("HG_MC_onRestart", "");
        }
    }

    public static void onPause() {
        if(MainContext.gameEngine != null) {
            MainContext.gameEngine.callEgretInterface("HG_MC_onPuase", "");
        }
    }

    public static void onDestroy() {
        if(MainContext.gameEngine != null) {
            MainContext.gameEngine.callEgretInterface("HG_MC_onDestroy", "");
        }
    }

    public static void onTrimMemory() {
        if(MainContext.gameEngine != null) {
            MainContext.gameEngine.callEgretInterface("HG_MC_onTrimMemory", "");
        }
    }
}
