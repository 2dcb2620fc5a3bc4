/*
 * Each static call fetches the SdkHub singleton and forwards to one part of the channel adapter:
 * lifecycle events go to activityStub, login and logout to userManager, and role and data calls to
 * extend. pay and payExtend first build a PayInfo or PayExtendInfo through fill. pay and exit are
 * posted to SdkHub's main-thread handler and run later, while payExtend runs at once on the
 * caller's thread. onCreate reports success to the init listener only after SdkHub, polling every
 * 100 ms, sees the adapter's init flag set.
 */
package com.belsanex.cn.ganga.helper;

import android.app.Activity;

import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.task.SdkHub;

/**
 * The hub's static API for the game; every call goes to the channel adapter through SdkHub.
 */
public class SFOnlineHelper {

	public static void onCreate(Activity activity, SFOnlineInitListener initListener) {
		SdkHub.instance().onCreate(activity, initListener);
	}

	public static void onPause(Activity activity) {
		SdkHub.instance().activityStub().onPause(activity);
	}

	public static void onResume(Activity activity) {
		SdkHub.instance().activityStub().onResume(activity);
	}

	public static void onStop(Activity activity) {
		SdkHub.instance().activityStub().onStop(activity);
	}

	public static void onRestart(Activity activity) {
		SdkHub.instance().activityStub().onRestart(activity);
	}

	public static void onDestroy(Activity activity) {
		SdkHub.instance().activityStub().onDestroy(activity);
	}

	public static void setLoginListener(Activity activity, SFOnlineLoginListener loginListener) {
		SdkHub.instance().userManager().setUserListener(activity, loginListener);
	}

	public static void login(Activity activity, Object customParams) {
		SdkHub.instance().userManager().login(activity, customParams);
	}

	public static void logout(Activity activity, Object customParams) {
		SdkHub.instance().userManager().logout(activity, customParams);
	}

	/**
	 * unitPrice is in fen; the order comes from the hub backend before the channel is asked.
	 */
	public static void pay(Activity activity, int unitPrice, String itemName, int count,
			String cpOrderId, String callBackUrl, SFOnlinePayResultListener payResultListener) {
		PayInfo payInfo = new PayInfo();
		// isCharge keeps its default of false here, and count is stored as defaultCount.
		fill(payInfo, unitPrice, itemName, count, cpOrderId, callBackUrl, payResultListener);
		SdkHub.instance().pay(activity, payInfo);
	}

	public static void payExtend(Activity activity, int unitPrice, String itemName, String itemCode,
			String remain, int count, String cpOrderId, String callBackUrl,
			SFOnlinePayResultListener payResultListener) {
		PayExtendInfo payInfo = new PayExtendInfo();
		fill(payInfo, unitPrice, itemName, count, cpOrderId, callBackUrl, payResultListener);
		// itemCode and remain are set after fill, because fill only knows the PayInfo fields.
		payInfo.itemCode = itemCode;
		payInfo.remain = remain;
		SdkHub.instance().payExtend(activity, payInfo);
	}

	/**
	 * Shared by pay and payExtend, so both kinds of payment carry the same base fields.
	 */
	private static void fill(PayInfo payInfo, int unitPrice, String itemName, int count,
			String cpOrderId, String callBackUrl, SFOnlinePayResultListener payResultListener) {
		payInfo.unitPrice = unitPrice;
		payInfo.itemName = itemName;
		payInfo.defaultCount = count;
		payInfo.cpOrderId = cpOrderId;
		payInfo.callBackUrl = callBackUrl;
		payInfo.payCallback = payResultListener;
	}

	public static void exit(Activity activity, SFOnlineExitListener exitListener) {
		SdkHub.instance().exit(activity, exitListener);
	}

	public static void setRoleData(Activity activity, String roleId, String roleName,
			String roleLevel, String zoneId, String zoneName) {
		SdkHub.instance().extend().setRoleData(activity, roleId, roleName, roleLevel, zoneId,
				zoneName);
	}

	public static void setData(Activity activity, String key, Object value) {
		SdkHub.instance().extend().setData(activity, key, value);
	}
}
