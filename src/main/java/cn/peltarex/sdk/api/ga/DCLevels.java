/*
 * Reports the end of a game level as the _DESelf_Levels_End event. complete checks SDK init and a
 * non-empty levelId, then fills a string map with the level fields. It adds account and role data
 * through the helpers and passes the map to EventRecorder.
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
 * 关卡事件
 */
public class DCLevels {

	/**
	 * 完成关卡
	 * 
	 * @param levelId
	 *            关卡ID
	 * @param levelType
	 *            关卡类型
	 * @param spendTime
	 *            关卡耗时
	 * @param result
	 *            关卡结果
	 * @param isFirst
	 *            是不是第一次做
	 * @param failReason
	 *            游戏失败原因
	 */
	public static void complete(String levelId, String levelType, long spendTime,
								boolean result, boolean isFirst, String failReason) {
		if (SdkState.initialized == false) {
			Logger.warn("Invoke DCLevels.complete() fail , Splus SDK need init first!");
			return;
		}

		if (TextUtils.isEmpty(levelId)) {
			Logger.warn("Invoke DCLevels.complete() fail , levelId is null !");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();

		params.put("levelId", levelId);

		if (TextUtils.isEmpty(levelType) == false) {
			params.put("levelType", levelType);
		}

		// A negative spendTime, such as -1 for unknown, leaves the key out instead of failing the
		// call.
		if (spendTime >= 0) {
			params.put("spendTime", spendTime + "");
		}

		// Booleans are sent as "1" or "0"; result=true with isFirst=false gives result=1 and
		// isFirst=0.
		params.put("result", (result ? 1 : 0) + "");

		params.put("isFirst", (isFirst ? 1 : 0) + "");

		// failReason is kept only for a failed level; on success it is dropped even if given.
		if (!result) {
			if (!TextUtils.isEmpty(failReason)) {
				params.put("failReason", failReason + "");
			}
		}

		AccountHelper.putAccountToEvent(params);
		RoleHelper.putRoleToEvent(params);

		EventRecorder.record("_DESelf_Levels_End", params);

		if (SdkState.initialized)
			ApiStats.record("DCLevels_complete");

	}
}
