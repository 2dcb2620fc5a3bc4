package com.bririrex.game;

import android.app.Activity;
import android.content.Intent;

/**
 * Base of a channel's lifecycle stub: the proxy hands every lifecycle call here, and a channel
 * overrides the calls its SDK needs.
 */
public class SGActivityStubBase {

	public void applicationInit(Activity activity) {
	}

	public void onCreate(Activity activity) {
	}

	/**
	 * SGGameProxyCommon has no onStart, so nothing there forwards this one.
	 */
	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}
}
