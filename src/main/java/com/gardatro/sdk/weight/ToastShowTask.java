/*
 * Shows one toast request on whatever thread runs it, reusing a single static Toast in
 * GardaTroToast. A new Toast is built only when none exists or the context differs from the stored
 * one; otherwise the existing one gets the new text, centred gravity and duration before show.
 */
package com.gardatro.sdk.weight;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** 
 * 实际显示提示
 */
final class ToastShowTask implements Runnable {
	final ToastPostTask parent;
	private final Context context;
	private final String text;
	private final int duration;
	
	ToastShowTask(ToastPostTask parent, Context context, String text, int duration) {	
		this.parent = parent;
		this.context = context;
		this.text = text;
		this.duration = duration;
	}
	
	@Override
	public final void run() {
		// Locks on GardaTroToast.class because the shared toast and its context are static fields.
		synchronized (GardaTroToast.class) {
            if (GardaTroToast.toastContext != context || GardaTroToast.toast == null) {
            	GardaTroToast.toastContext = context;
            	GardaTroToast.toast = Toast.makeText(GardaTroToast.toastContext, text, duration);
            }
            GardaTroToast.toast.setText(text);
            GardaTroToast.toast.setGravity(Gravity.CENTER, 0, 0);
            GardaTroToast.toast.setDuration(duration);
            GardaTroToast.toast.show();
		}
	}
}
