/*
 * Holds the online config map and keeps it in preferences, keyed by app id. update starts an
 * OnlineConfigUpdateTask, which sends the stored etag. That task either saves a fresh response
 * here through saveConfig or falls back to loadConfig. loadConfig decodes the Base64-stored
 * response back into configMap.
 */
package cn.peltarex.sdk.api.ga;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.peltarex.protocol.OnlineConfigResponse;
import cn.peltarex.sdk.core.common.Logger;
import cn.peltarex.sdk.core.common.PrefsHelper;
import cn.peltarex.sdk.core.stats.ApiStats;
import cn.peltarex.serial.ByteInputStream;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线参数
 */
public class DCOnlineConfig {
	
	/**
	 * Shared with the update task and getCachedConfig; each response read replaces the map
	 * wholesale rather than merging into it.
	 */
	static Map configMap = new HashMap();

	/**
	 * 在后台请求在线参数，成功后缓存到本地；请求失败时读取上次缓存的参数。
	 * 缓存的参数可通过 getCachedConfig 获取。
	 *
	 * @param context Context
	 * @param appId 应用 ID
	 */
	public static void update(final Context context, final String appId, final DCOnlineConfigUpdateListener listener) {
		if (context == null || TextUtils.isEmpty(appId)) {
			Logger.warn("Invoke DCOnlineConfig.update fail , context is null or appId is null ");
			return;
		}

		new OnlineConfigUpdateTask(appId, context, listener).execute();
	}

	/**
	 * Reloads from preferences before returning, so a stored response replaces any in-memory map;
	 * with nothing stored, the current map is returned unchanged.
	 */
	public Map getCachedConfig(Context context, String appId){
		ApiStats.record("DCOnlinleConfig_update");

		loadConfig(context, appId);

		return configMap;
	}

	/**
	 * Stores the etag and the whole serialized response as Base64 text, so loadConfig can rebuild
	 * it with readFrom.
	 */
	static void saveConfig(Context context, String appId, OnlineConfigResponse onlineConfigResp) {
		PrefsHelper.putString(context, appId, "DC_USER_ETAG", onlineConfigResp.etag);
		Logger.info("OnlineConfig update success, new tag = " + onlineConfigResp.etag);
		PrefsHelper.putString(context, appId, "DC_USER_CONFIGPARAMS", Base64.encodeToString(onlineConfigResp.toByteArray(), Base64.DEFAULT));
	}

	/**
	 * Returns an empty string when no update has been saved yet.
	 */
	static String getEtag(Context context, String appId) {
		return PrefsHelper.getString(context, appId, "DC_USER_ETAG", "");
	}

	static void loadConfig(Context context, String appId){
		try {
			String base64Str = PrefsHelper.getString(context, appId, "DC_USER_CONFIGPARAMS", "");
			// An empty value means nothing was saved, and configMap is left as it is.
			if (!TextUtils.isEmpty(base64Str)) {
				byte[] bytes = Base64.decode(base64Str, Base64.DEFAULT);
				ByteInputStream input = new ByteInputStream(bytes);
				OnlineConfigResponse response = new OnlineConfigResponse();
				response.readFrom(input);
				// Assigned only after readFrom succeeds, so a decode or parse error, caught below,
				// leaves the previous map in place.
				configMap = response.configs;
			}
		} catch (Throwable e){
			Logger.info("SdkOnlineConfig loadConfig error , reason:" +e.getMessage(), e);
		}
	}
	
	
}
