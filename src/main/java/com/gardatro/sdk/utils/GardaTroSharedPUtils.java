/*
 * Reads and writes string values in one private preferences file used across the SDK, such as the
 * saved login token.
 */
package com.gardatro.sdk.utils;

import android.content.Context;

/**
 * SDK 的本地存储
 */
public class GardaTroSharedPUtils {
	private static final String NAME = "ly_sdk";

	public static String getString(Context context, String key, String defaultValue) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
	}

	public static void putString(Context context, String key, String value) {
		// commit writes synchronously before returning.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
