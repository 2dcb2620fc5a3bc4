/*
 * Registers named callbacks on the Egret engine so game script can reach the native SDK layer by
 * passing one string argument to each name. Login, action, payment and extra-data calls go to the
 * GameProxy singleton, and login and action also get MainContext.Instance. Two names only log, and
 * resumeApp does nothing. Init returns whatever DataEyeProxy.Init returns once all of these are
 * registered.
 */
package com.zenrario.core;

import android.util.Log;

import com.zenrario.sdk.DataEyeProxy;
import com.zenrario.sdk.GameProxy;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONObject;

public class JavaFuncHelper {

	public static String tag = "hg_NativeCallBack";

	public static boolean Init(EgretGameEngine gameEngine) {
		gameEngine.setRuntimeInterface("get_game_sdk_version",
				new IRuntimeInterface() {
					@Override
					public void callback(String s) {
						Log.d(tag, "get_game_sdk_version " + s);
					}
				});

		gameEngine.setRuntimeInterface("ReflectUtil",
				new IRuntimeInterface() {
					@Override
					public void callback(String s) {
						Log.d(tag, "ReflectUtil " + s);
					}
				});

		gameEngine.setRuntimeInterface("HGSDK_OpenLoginWnd",
				new IRuntimeInterface() {
					@Override
					public void callback(String s) {
						// Only the exact string "isReopen" gives 1, and the raw string is passed
						// on as well.
						int isReopen = s.equals("isReopen") ? 1 : 0;
						GameProxy.getInstance().login(MainContext.Instance, isReopen, s);
					}
				});

		gameEngine.setRuntimeInterface("HGSDK_TakeAction",
				new IRuntimeInterface() {
					@Override
					public void callback(String s) {

						try {
							// A non-numeric string throws here and is only printed, so no action
							// is taken.
							int act = Integer.parseInt(s);
							GameProxy.getInstance().TakeAction(MainContext.Instance, act);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		gameEngine.setRuntimeInterface("HGSDK_Pay",
				new IRuntimeInterface() {
					@Override
					public void callback(String s) {
						try {
							// Expects {"orderID":...,"info":{"id","emoney_desc","rmb", optional
							// "sdkGoddsID"}}. The extra data is set first so it is in place when
							// pay runs.
							JSONObject js = new JSONObject(s);
							JSONObject goods = js.getJSONObject("info");
							if (goods.has("sdkGoddsID")) {
								GameProxy.getInstance().setExtraData("sdkGoddsID", goods.getString("sdkGoddsID"));
							}
							// If "id" or a later key is missing, the exception skips pay, but an
							// sdkGoddsID already stored stays set.
							GameProxy.getInstance().setExtraData("GoodsID", goods.getString("id"));
							GameProxy.getInstance().pay(goods.getString("emoney_desc"), js.getString("orderID"), goods.getInt("rmb"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		gameEngine.setRuntimeInterface("HGSDK_setExtraData",
				new IRuntimeInterface() {
					@Override
					public void callback(String s) {
						try {
							// Needs both "key" and "val" strings; if either is missing, the call
							// is skipped.
							JSONObject js = new JSONObject(s);
							String key = js.getString("key");
							String val = js.getString("val");
							GameProxy.getInstance().setExtraData(key, val);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});


		gameEngine.setRuntimeInterface("resumeApp",
				new IRuntimeInterface() {
					@Override
					public void callback(String s) {

					}
				});


		return DataEyeProxy.Init(gameEngine);

	}
}
