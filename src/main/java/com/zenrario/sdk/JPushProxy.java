/*
 * Static pass-throughs to the JPushMgr singleton: Init returns its result, and onPause and
 * onResume forward the given context.
 */
package com.zenrario.sdk;

import android.content.Context;

import com.zenrario.jpush.JPushMgr;

public class JPushProxy {
	public static boolean Init(Context context) {
		
		return JPushMgr.getInstance().init(context);
	}
	
	public static void onPause(Context context) {
		JPushMgr.getInstance().onPause(context);
	}
	
	public static void onResume(Context context) {
		JPushMgr.getInstance().onResume(context);
	}
}
