/*
 * Passes code 2 and the current GardaTroConfig.user to GardaTroMainActivity's static callback on
 * the UI thread, but only if that callback is set.
 */
package com.gardatro.sdk.view.activity;

import com.gardatro.sdk.model.GardaTroConfig;

final class UserCallbackRunnable implements Runnable {

	final GardaTroMainActivity activity;

	UserCallbackRunnable(GardaTroMainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if (GardaTroMainActivity.callBack != null) {
			GardaTroMainActivity.callBack.callBack(2, GardaTroConfig.user);
		}
	}
}
