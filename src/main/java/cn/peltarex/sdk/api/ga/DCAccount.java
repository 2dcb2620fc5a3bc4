/*
 * Builds account values and turns them into SDK events. createAccount records an account-creation
 * event. login stores the account in AccountHelper, registers an AccountEventParams provider
 * through SdkState and records a login event. Until DCAgent has set SdkState.initialized, both
 * calls only log a warning.
 */
package cn.peltarex.sdk.api.ga;

import android.text.TextUtils;

import cn.peltarex.sdk.core.SdkState;
import cn.peltarex.sdk.core.common.EventRecorder;
import cn.peltarex.sdk.core.common.Logger;
import cn.peltarex.sdk.core.stats.ApiStats;
import cn.peltarex.sdk.core.tools.CommonUtils;
import cn.peltarex.sdk.api.ga.utils.AccountHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户事件
 */
public class DCAccount {

	private final String accountId;

	private DCAccount(String accountId) {
		this.accountId = accountId;
	}

	public static class DCAccountBuilder {
		/**
		 * Starts empty, so build() without setAccountId returns null.
		 */
		private String accountId = "";

		private DCAccountBuilder() {
		}

		public DCAccountBuilder setAccountId(String accountId) {
			this.accountId = accountId;
			return this;
		}

		/**
		 * Like DCRoleBuilder, returns null when the required accountId is empty.
		 */
		public DCAccount build() {
			// TextUtils.isEmpty treats null and "" alike, so either one makes build fail.
			if (TextUtils.isEmpty(accountId)) {
				Logger.warn("Invoke DCAccountBuilder.build fail,return null  , reason : accountId is null ");
				return null;
			}
			return new DCAccount(accountId);
		}
	}

	public static DCAccountBuilder newBuilder() {
		return new DCAccountBuilder();
	}

	public static void createAccount(DCAccount account) {
		if (SdkState.initialized == false) {
			Logger.warn("Invoke DCAccount.createAccount() fail , Splus SDK need init first!");
			return;
		}
		if (account == null) {
			Logger.warn("Invoke DCAccount.createAccount() fail , account is null");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		// The key matches the one AccountHelper.putAccountToEvent uses for the logged-in account,
		// but createAccount does not log the account in.
		params.put("_DES_AccountId", account.accountId);
		// The time is in seconds from CommonUtils.currentTime, not milliseconds.
		params.put("createTime", CommonUtils.currentTime() + "");
		EventRecorder.record("_DESelf_Account_Create", params);
		ApiStats.record("DCAccount_createAccount");
	}

	/**
	 * Makes accountId the current account, whose fields every later event carries.
	 */
	public static void login(String accountId) {
		if (SdkState.initialized == false) {
			Logger.warn("Invoke DCAccount.login() fail , Splus SDK need init first!");
			return;
		}
		if (TextUtils.isEmpty(accountId)) {
			Logger.warn("Invoke DCAccount.login() fail , accountId is null");
			return;
		}
		// The helper is updated before the provider is registered and the login event is recorded,
		// and only for a non-empty id.
		AccountHelper.login(accountId);
		// SdkState.register first drops any provider of the same class, so repeated logins leave a
		// single account provider.
		SdkState.register(new AccountEventParams());
		// The map starts empty, so the login event's fields come only from the registered
		// providers that EventRecorder.record consults.
		EventRecorder.record("_DESelf_Account_Login", new HashMap<String, String>());
		ApiStats.record("DCAccount_login");
	}
}
