/*
 * show builds the dialog, displays it, and posts a main-looper task that first dismisses it and
 * then calls back after SHOW_MILLIS. Its style and art are looked up by resource name at run time.
 */
package com.bririrex.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

/**
 * Full-screen splash shown while the channel starts: the landscape or portrait art, then after two
 * seconds it closes and reports through ICallBack.onResult.
 */
public class SplashDialog extends Dialog {

	static final long SHOW_MILLIS = 2000;

	public interface ICallBack {
		void onResult();
	}

	public static void show(Activity activity, int orientation, final ICallBack callBack) {
		final SplashDialog dialog = new SplashDialog(activity, orientation);
		dialog.show();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
				callBack.onResult();
			}
		}, SHOW_MILLIS);
	}

	private SplashDialog(Activity activity, int orientation) {
		super(activity, activity.getResources().getIdentifier("bririrex_dialog_splash", "style", activity.getPackageName()));
		// Only ORIENTATION_LANDSCAPE picks splash_h; portrait or any other value picks splash_v.
		String art = orientation == Configuration.ORIENTATION_LANDSCAPE ? "splash_h" : "splash_v";
		View splash = new View(activity);
		splash.setBackgroundResource(activity.getResources().getIdentifier(art, "drawable", activity.getPackageName()));
		setContentView(splash, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Not cancelable, so Back can't close it early; the posted task in show closes it.
		setCancelable(false);
	}
}
