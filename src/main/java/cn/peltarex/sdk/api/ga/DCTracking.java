/*
 * Records a custom tracking event through DCEvent and asks NetworkHelper to upload at once; an
 * empty event name does nothing.
 */
package cn.peltarex.sdk.api.ga;

import android.text.TextUtils;

import cn.peltarex.sdk.core.SdkState;
import cn.peltarex.sdk.core.common.Logger;
import cn.peltarex.sdk.core.common.NetworkHelper;
import cn.peltarex.sdk.core.stats.ApiStats;

import java.util.Map;

public class DCTracking {

	/**
	 * 打点 自定义事件
	 * 
	 * @param eventname
	 * @param params
	 */
	public static void setEffectPoint(String eventname, Map params) {
		if (SdkState.initialized == false) {
			Logger.warn("Invoke DCTracking.setEffectPoint() fail , Splus SDK need init first!");
			return;
		}
		if (TextUtils.isEmpty(eventname) == false) {
			// Names already starting with _DESelf_ pass unchanged, and all others get the _DET_X_
			// prefix, so "signup" becomes "_DET_X_signup".
			eventname = (eventname.startsWith("_DESelf_") ? eventname : "_DET_X_" + eventname);
			DCEvent.onEvent(eventname, params);
			NetworkHelper.uploadNow(SdkState.getContext());

			ApiStats.record("DCTracking_setEffectPoint");
		}
	}
}
