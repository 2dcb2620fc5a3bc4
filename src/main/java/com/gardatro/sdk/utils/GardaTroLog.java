/*
 * Sends info and error messages to the platform log under one shared tag.
 */
package com.gardatro.sdk.utils;

import android.util.Log;

public class GardaTroLog {
	private static final String TAG = "GardaTroSDK";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
