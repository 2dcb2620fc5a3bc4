/*
 * Passes info messages to Android's Log.i under the given tag.
 */
package com.bririrex.game.utils;

import android.util.Log;

public class SGLog {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
