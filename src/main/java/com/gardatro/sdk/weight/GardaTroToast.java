/*
 * showMessage returns at once and hands the text, with the short duration, to a ToastPostTask on a
 * new thread; a main-looper handler and shared context and toast fields are kept package-visible
 * beside it.
 */
package com.gardatro.sdk.weight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示，可在任意线程调用，在主线程显示
 */
public class GardaTroToast {
	static final Handler handler = new Handler(Looper.getMainLooper());
	static Context toastContext;
	static Toast toast;

	public static void showMessage(Context context, String text) {
		new Thread(new ToastPostTask(context, text, Toast.LENGTH_SHORT)).start();
	}
}
