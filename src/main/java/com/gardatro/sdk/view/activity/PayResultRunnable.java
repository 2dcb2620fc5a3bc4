/*
 * Delivers a payment outcome on the UI thread with the same steps as onActivityResult, but it
 * passes the caller's code and payload object straight to the callback.
 */
package com.gardatro.sdk.view.activity;

import android.content.Intent;

import com.gardatro.sdk.model.GardaTroConfig;

/**
 * Runnable告知支付结果
 */
final class PayResultRunnable implements Runnable {

	private final Object payData;
	private final int resultCode;

	PayResultRunnable(GardaTroPayActivity activity, int resultCode, Object payData) {
		this.activity = activity;
		this.resultCode = resultCode;
		this.payData = payData;
	}

	/**
	 * resultCode 4 counts as success here, as in onActivityResult; the bind redirect and callback
	 * both happen before finish.
	 */
	public final void run() {
		if (GardaTroConfig.isLogin
				&& resultCode == 4
				&& GardaTroConfig.user.getFlag() != 1) {
			final Intent intent = new Intent(activity,GardaTroMainActivity.class);
			intent.putExtra(GardaTroMainActivity.ACTION, GardaTroMainActivity.FLAG_UNBIND_ACCOUNT);
			activity.startActivity(intent);
		}
		if (GardaTroPayActivity.callBack != null) {
			GardaTroPayActivity.callBack.callBack(resultCode,payData);
		}
		activity.finish();
	}

	final GardaTroPayActivity activity;
}
