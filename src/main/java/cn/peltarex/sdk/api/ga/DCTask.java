/*
 * Reports the end of a task as the _DESelf_Task_End event, in the same shape as DCLevels.complete.
 * It checks SDK init and taskId, includes optional fields only when present and sends booleans as
 * "1" or "0". Account and role data are merged in before the event is recorded.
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

public class DCTask {

	/**
	 * 任务完成
	 * 
	 * @param taskId
	 *            任务ID
	 */
	public static void complete(String taskId, String taskType, long spendTime,
			boolean result, boolean isFirst, String failReason) {
		if (SdkState.initialized == false) {
			Logger.warn("Invoke DCTask.complete() fail , Splus SDK need init first!");
			return;
		}

		if (TextUtils.isEmpty(taskId)) {
			Logger.warn("Invoke DCTask.complete() fail ,taskId is null !");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("taskId", taskId);

		if (TextUtils.isEmpty(taskType) == false)
			params.put("taskType", taskType);

		// A negative spendTime omits the key rather than rejecting the call.
		if (spendTime >= 0)
			params.put("spendTime", spendTime + "");

		params.put("result", (result ? 1 : 0) + "");

		params.put("isFirst", (isFirst ? 1 : 0) + "");

		// failReason is recorded only when result is false; result=false with failReason "timeout"
		// adds it, while result=true drops it.
		if (!result) {
			if (TextUtils.isEmpty(failReason) == false)
				params.put("failReason", failReason + "");

		}

		AccountHelper.putAccountToEvent(params);
		RoleHelper.putRoleToEvent(params);

		EventRecorder.record("_DESelf_Task_End", params);

		ApiStats.record("DCTask_complete");
	}

}
