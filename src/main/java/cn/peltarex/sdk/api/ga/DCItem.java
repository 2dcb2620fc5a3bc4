/*
 * Records item gains and item uses as analytics events. Each method first checks that the SDK is
 * initialized and validates its arguments, stopping with a warning at the first failure. It then
 * builds a string map, adds account and role fields through the helpers, and hands the map to
 * EventRecorder under a fixed event name. Finally it counts the API call in ApiStats.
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
 * 游戏物品 逻辑定义 A⇒Item 玩家获得物品 B Item⇒ 玩家使用物品
 */
public class DCItem {

	/**
	 * 获得装备
	 * 
	 * @param itemId
	 *            装备ID
	 * @param itemType
	 *            装备类型
	 * @param itemCnt
	 *            获得装备数量
	 * @param coinNum
	 *            虚拟币的花费数量
	 * @param coinType
	 *            虚拟币的种类。可以填写为虚拟币对应的ID，或者货币的种类。
	 * @param reason
	 *            获得物品的原因。
	 * @param levelId
	 *            获得物品时角色所在关卡
	 */
	public static void get(final String itemId, final String itemType, final int itemCnt,
						   final long coinNum, final String coinType, final String reason, final String levelId) {
		// Nothing is recorded or counted before initialization.
		if (SdkState.initialized == false) {
			Logger.warn("Invoke DCItem.get() fail , Splus SDK need init first!");
			return;
		}

		// itemId, itemType, reason and coinType are required; levelId is the only optional string
		// here.
		if (TextUtils.isEmpty(itemId) || TextUtils.isEmpty(itemType)
				|| TextUtils.isEmpty(reason) || TextUtils.isEmpty(coinType)) {
			Logger.warn("Invoke DCItem.get() fail ,Paramters is null ");
			return;
		}

		// itemCnt must be positive, so 0 or -3 stops the call.
		if (TextUtils.isEmpty(itemCnt + "") || (itemCnt <= 0)) {
			Logger.warn("Invoke DCItem.get() fail , itemCnt <= 0 ");
			return;
		}

		// A coin cost of zero is accepted, as for a free item; only a negative cost stops the
		// call.
		if (TextUtils.isEmpty(coinNum + "") || (coinNum < 0)) {
			Logger.warn("Invoke DCItem.get() fail , vituralCurrency <= 0 ");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("itemId", itemId);
		params.put("itemCnt", itemCnt + "");
		params.put("coinNum", coinNum + "");
		params.put("coinType", coinType + "");
		params.put("itemType", itemType);
		params.put("reason", reason);
		// levelId is added only when non-empty, so events without a level carry no levelId key.
		if (!TextUtils.isEmpty(levelId))
			params.put("levelId", levelId);

		// Account and role fields are merged into the same map after the item fields, so if a
		// helper writes a key already present, its value replaces the item field.
		AccountHelper.putAccountToEvent(params);
		RoleHelper.putRoleToEvent(params);

		EventRecorder.record("_DESelf_Item_Get", params);

		// Counts the call under the name "DCItem_get ", trailing space included.
		if (SdkState.initialized)
			ApiStats.record("DCItem_get ");
	}

	/**
	 * 用于记录玩家使用物品
	 * 
	 * @param itemId
	 *            物品ID
	 * @param itemType
	 *            物品类型
	 * @param itemCnt
	 *            使用物品数量
	 * @param reason
	 *            使用物品的原因。可以自己定义，例如：使用物品获取经验值，使用物品强化装备，使用物品制造物品
	 * @param levelId
	 *            使用物品时角色所在关卡
	 */
	public static void use(String itemId, String itemType, int itemCnt, String reason, String levelId) {
		// use needs only itemId and a positive count; the other strings are optional.
		if (SdkState.initialized == false) {
			Logger.warn("Invoke DCItem.use() fail , Splus SDK need init first!");
			return;
		}

		if (TextUtils.isEmpty(itemId)) {
			Logger.warn("Invoke DCItem.use() fail , itemId is null!");
			return;
		}

		if (itemCnt <= 0) {
			Logger.warn("Invoke DCItem.use() fail ,itemCnt <= 0!");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("itemId", itemId);

		// itemType, reason and levelId are included only when non-empty, so empty values leave
		// their keys out.
		if (TextUtils.isEmpty(itemType) == false) {
			params.put("itemType", itemType);
		}

		params.put("itemCnt", itemCnt + "");

		if (TextUtils.isEmpty(reason) == false) {
			params.put("reason", reason);
		}
		if (TextUtils.isEmpty(levelId) == false) {
			params.put("levelId", levelId);
		}

		AccountHelper.putAccountToEvent(params);
		RoleHelper.putRoleToEvent(params);

		EventRecorder.record("_DESelf_Item_Use", params);

		if (SdkState.initialized)
			ApiStats.record("DCItem_use ");

	}

}
