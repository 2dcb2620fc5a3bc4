/*
 * Wraps SharedPreferences, naming each file DC_Prefs plus an app id. The overloads without an app
 * id pass an empty one, so they all share the file DC_Prefs.
 */
package cn.peltarex.sdk.core.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored values: one preference file for the SDK and one per app id.
 */
public class PrefsHelper {

	private static final String PREFS_NAME = "DC_Prefs";

	private static SharedPreferences prefs(Context context, String appId) {
		// App id "123" gives the file DC_Prefs123.
		return context.getSharedPreferences(PREFS_NAME + appId, Context.MODE_PRIVATE);
	}

	public static void putString(Context context, String key, String value) {
		putString(context, "", key, value);
	}

	public static void putString(Context context, String appId, String key, String value) {
		// commit writes at once on the calling thread, and its result is not checked.
		prefs(context, appId).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return getString(context, "", key, defValue);
	}

	public static String getString(Context context, String appId, String key, String defValue) {
		return prefs(context, appId).getString(key, defValue);
	}

	public static void remove(Context context, String key) {
		// Removes the key from the SDK file only, never from a per-app file.
		prefs(context, "").edit().remove(key).commit();
	}
}
