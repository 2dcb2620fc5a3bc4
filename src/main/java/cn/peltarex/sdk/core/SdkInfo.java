package cn.peltarex.sdk.core;

import android.content.Context;

/**
 * What identifies this app to the collector: the app id and channel given to DCAgent, and the
 * installed package.
 */
public class SdkInfo {

	/**
	 * Null until DCAgent init succeeds.
	 */
	public static String appId;

	public static String channelId;

	public static String getIdentifier(Context context) {
		// A null context gives an empty identifier instead of throwing.
		return context == null ? "" : context.getPackageName();
	}
}
