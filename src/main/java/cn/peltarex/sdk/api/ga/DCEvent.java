/*
 * Records custom events. The count and duration variants wrap their number in a one-entry map and
 * pass it to onEvent. onEvent checks init and the id, copies the map, adds account and role fields
 * and hands the result to EventRecorder.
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
 * 自定义事件
 */
public class DCEvent {

	public static void onEventCount(String eventId, int count) {
		Map<String, String> params = new HashMap<String, String>();
		// A count of 3 becomes {"count":"3"}, and ApiStats counts the call as DCEvent_onEvent, not
		// as a separate API.
		params.put("count", count + "");
		onEvent(eventId, params);
	}

	public static void onEventDuration(String eventId, long duration) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("duration", duration + "");
		onEvent(eventId, params);
	}

	/**
	 * The caller's map is copied, so the account and role fields are not written into it.
	 */
	public static void onEvent(String eventId, Map params) {
		if (SdkState.initialized == false) {
			Logger.warn("Invoke DCEvent.onEvent() fail , Splus SDK need init first!");
			return;
		}
		if (TextUtils.isEmpty(eventId)) {
			Logger.warn("Invoke DCEvent.onEvent() fail , eventId is null");
			return;
		}
		// A null map is allowed and gives an event with only account, role and provider fields.
		Map values = params == null ? new HashMap() : new HashMap(params);
		// If the caller already set a key such as _DES_AccountId, the helpers overwrite it here
		// while an account or role is present.
		AccountHelper.putAccountToEvent(values);
		RoleHelper.putRoleToEvent(values);
		EventRecorder.record(eventId, values);
		ApiStats.record("DCEvent_onEvent");
	}
}
