/*
 * Records the player's current holding of one coin type as an event. It adds the logged-in account
 * and the role in use, when present.
 */
package cn.peltarex.sdk.api.ga;

import android.text.TextUtils;

import cn.peltarex.sdk.core.SdkState;
import cn.peltarex.sdk.core.common.EventRecorder;
import cn.peltarex.sdk.core.common.Logger;
import cn.peltarex.sdk.core.stats.ApiStats;
import cn.peltarex.sdk.api.ga.utils.AccountHelper;
import cn.peltarex.sdk.api.ga.utils.RoleHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 虚拟币存量
 */
public class DCCoin {

	/**
	 * @param coinNum
	 *            the amount the player holds now
	 * @param coinType
	 *            the coin's name
	 */
	public static void setCoinNum(long coinNum, String coinType) {
		if (SdkState.initialized == false) {
			Logger.warn("Invoke DCCoin.setCoinNum() fail , Splus SDK need init first!");
			return;
		}
		if (TextUtils.isEmpty(coinType)) {
			Logger.warn("Invoke DCCoin.setCoinNum() fail , coinType is null");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		// The amount goes out as a decimal string, so 250 becomes "250".
		params.put("coinNum", coinNum + "");
		params.put("coinType", coinType);
		// These fields are set before record runs the providers, which only fill missing keys, so
		// these values win on a clash.
		AccountHelper.putAccountToEvent(params);
		RoleHelper.putRoleToEvent(params);
		EventRecorder.record("_DESelf_Coin_Num", params);
		ApiStats.record("DCCoin_setCoinNum");
	}
}
