package cn.peltarex.sdk.core.common;

import android.util.Log;

/**
 * The SDK's log, including the API call log of payments.
 */
public class Logger {

	static final String TAG = "DataEye";

	public static void warn(String message) {
		Log.w(TAG, message);
	}

	public static void info(String message) {
		Log.i(TAG, message);
	}

	public static void info(String message, Throwable e) {
		Log.i(TAG, message, e);
	}

	/**
	 * One line per API call: who called, which API, its result and the call's details.
	 */
	public static void logApiCall(String identifier, String category, String api, String result, Object... details) {
		// Details follow the result, each after ", ". For example, details 100 and "x" give "[id]
		// Pay.order ok, 100, x".
		StringBuilder line = new StringBuilder("[" + identifier + "] " + category + "." + api + " " + result);
		for (Object detail : details)
			line.append(", ").append(detail);
		Log.i(TAG, line.toString());
	}
}
