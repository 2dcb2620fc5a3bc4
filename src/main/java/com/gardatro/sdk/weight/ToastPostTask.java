package com.gardatro.sdk.weight;

import android.content.Context;

/**
 * Carries one toast request and posts it to GardaTroToast.handler, so the toast is shown on that
 * handler's thread.
 */
final class ToastPostTask implements Runnable{
	private final Context context;
	private final String text;
	private final int duration;
	
	ToastPostTask(Context context, String text, int duration) {	
		this.context = context;
		this.text = text;
		this.duration = duration;
	}
	
	@Override
	public final void run() {
		GardaTroToast.handler.post(new ToastShowTask(this, context, text, duration));
	}
}
