/*
 * Lazily created singleton that forwards game events to TDService. init reads the channel name
 * from the DC_CHANNEL application meta-data and starts the service with it. The three event
 * methods pass their arguments through as an account record, a createRole event and a payment.
 */
package com.zenrario.td;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Collections;

import standin.TDService;

/**
 * Singleton wrapper around the TD analytics service; reports logins, created roles and payments.
 */
public class TDReport {

	private static TDReport m_uniqueInstance = null;

	public static TDReport getInstance() {
		if (m_uniqueInstance == null)
			m_uniqueInstance = new TDReport();
		return m_uniqueInstance;
	}

	public void init(Context ctx) {
		String channel = "";
		try {
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			// If the package lookup fails, channel stays the empty string and the service is still
			// started.
			channel = info.metaData.getString("DC_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TDService.init(ctx, "YOUR_TD_APP_ID", channel);
	}

	public void onLogin(String userID, String svr, String userName, int lev, boolean isUsrNew, String roleID, boolean isNewCreate) {
		TDService.account(userID, svr, userName, lev, isUsrNew, roleID, isNewCreate);
	}

	public void onCreateRole(String name) {
		// A one-entry map keyed name carries the role name.
		TDService.event("createRole", Collections.singletonMap("name", name));
	}

	public void onPaySuc(String userID, String orderID, String goodsID, int val) {
		// The amount is passed on unchanged, with a fixed CNY currency.
		TDService.payment(userID, orderID, goodsID, val, "CNY");
	}
}
