/*
 * Task that paints the main activity's mainView with the color found by a resource id; it touches
 * a view, so it must run on the UI thread.
 */
package com.gardatro.sdk.view.activity;

final class MainBackgroundRunnable implements Runnable {

	MainBackgroundRunnable(GardaTroMainActivity activity, int color) {
		this.activity = activity;
		this.color = color;
	}

	public final void run() {
		activity.mainView.setBackgroundColor(
			activity.getResources().getColor(color));
	}
	private final int color;
final GardaTroMainActivity activity;
}
