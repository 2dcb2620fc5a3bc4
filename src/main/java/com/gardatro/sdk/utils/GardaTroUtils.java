/*
 * Groups stateless helpers for checks and requests: string emptiness, time in whole seconds, text
 * hashing, and app identity read from the Context.
 */
package com.gardatro.sdk.utils;

import android.content.Context;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class GardaTroUtils {
	public static boolean isNullOrEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static String timestamp() {
		// Integer division drops the milliseconds, e.g. 1700000000999 becomes "1700000000".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder builder = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff stops negative bytes from sign-extending, so byte -1 prints as
				// "ff" and every byte gives exactly two digits; a null text lands in the catch and
				// yields "".
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getGamePkgName(Context context) {
		return context.getPackageName();
	}

	public static String getGameVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static void addVerisonInfo(Bundle bundle) {
		bundle.putString("version", "1.1.0");
	}
}
