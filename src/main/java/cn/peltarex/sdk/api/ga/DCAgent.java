/*
 * Sets the app identity and context the SDK needs, then follows the activity. pause queues an
 * upload of the kept events and resume swaps in the current context. Both lifecycle calls are
 * ignored until init succeeds.
 */
package cn.peltarex.sdk.api.ga;

import android.content.Context;
import android.text.TextUtils;

import cn.peltarex.sdk.core.SdkInfo;
import cn.peltarex.sdk.core.SdkState;
import cn.peltarex.sdk.core.common.Logger;
import cn.peltarex.sdk.core.common.NetworkHelper;
import cn.peltarex.sdk.core.stats.ApiStats;

/**
 * Starts the SDK and follows the activity's life: pause sends the kept events.
 */
public class DCAgent {

	public static void initWithAppIdAndChannelId(Context context, String appId, String channelId) {
		if (context == null || TextUtils.isEmpty(appId)) {
			Logger.warn("Invoke DCAgent.initWithAppIdAndChannelId() fail , context or appId is null");
			return;
		}
		// channelId is not checked, and a null one is written as "null" in uploads through
		// String.valueOf.
		SdkInfo.appId = appId;
		SdkInfo.channelId = channelId;
		SdkState.setContext(context);
		SdkState.initialized = true;
		ApiStats.record("DCAgent_init");
	}

	public static void pause(Context context) {
		if (SdkState.initialized == false) {
			Logger.warn("Invoke DCAgent.pause() fail , Splus SDK need init first!");
			return;
		}
		// Returns at once, because the upload runs on NetworkHelper's single background thread.
		NetworkHelper.uploadNow(context);
		ApiStats.record("DCAgent_pause");
	}

	public static void resume(Context context) {
		if (SdkState.initialized == false) {
			Logger.warn("Invoke DCAgent.resume() fail , Splus SDK need init first!");
			return;
		}
		// Keeps SdkState pointing at the resumed context, which RoleHelper later uses for its
		// preference reads.
		SdkState.setContext(context);
		ApiStats.record("DCAgent_resume");
	}
}
