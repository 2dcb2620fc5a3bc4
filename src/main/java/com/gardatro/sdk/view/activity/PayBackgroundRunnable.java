/*
 * Sets the pay activity's container background on the UI thread, resolving the given color
 * resource id through the activity's resources.
 */
package com.gardatro.sdk.view.activity;

final class PayBackgroundRunnable implements Runnable {

	PayBackgroundRunnable(GardaTroPayActivity activity, int color) {
		this.activity = activity;
		this.color = color;
	}

	public final void run() {
		activity.mainView.setBackgroundColor(
			activity.getResources().getColor(color));
	}
	private final int color;
final GardaTroPayActivity activity;
}
