/*
 * Static fields shared by the whole process: status flags, the ids filled in by initConfig, and
 * the current user, which response callbacks change.
 */
package com.gardatro.sdk.model;

/**
 * SDK 的全局状态
 */
public class GardaTroConfig {
	public static boolean isInit = false;
	public static boolean isLogin = false;
	public static boolean isShowFloat = false;

	public static String gameId = "";
	public static String partner = "";
	public static String advertiseId = "";
	public static String serverId = "";

	public static GardaTroUser user = new GardaTroUser();
}
