/*
 * Keeps the current account in static fields and copies it into event maps.
 */
package cn.peltarex.sdk.api.ga.utils;

import android.text.TextUtils;

import cn.peltarex.sdk.core.tools.CommonUtils;

import java.util.Map;

/**
 * The account logged in through DCAccount.login and the time of that login.
 */
public class AccountHelper {

	private static String accountId;
	private static long loginTime;

	public static String getAccountId() {
		return accountId;
	}

	public static long getLoginTime() {
		return loginTime;
	}

	public static void login(String id) {
		accountId = id;
		// Stored in seconds, from the SDK clock.
		loginTime = CommonUtils.currentTime();
	}

	public static void putAccountToEvent(Map params) {
		// Until a login with a non-empty id, events get no account fields.
		if (!TextUtils.isEmpty(accountId)) {
			params.put("_DES_AccountId", accountId);
			params.put("_DES_LoginTime", loginTime + "");
		}
	}
}
