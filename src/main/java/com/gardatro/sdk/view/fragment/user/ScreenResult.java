/*
 * Bridges GardaTroDelegate request callbacks to screens. onComplete may arrive off the UI thread:
 * it calls updateUser right there for login requests, then posts the outcome with runOnUiThread so
 * that next and the toast run where views may be touched.
 */
package com.gardatro.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;

import com.gardatro.sdk.GardaTroDelegate;
import com.gardatro.sdk.model.GardaTroResult;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;
import com.gardatro.sdk.weight.GardaTroToast;

/**
 * 界面请求的结果：登录类请求先交给 GardaTroMainActivity.updateUser，然后在主线程上成功时执行 next，
 * 失败时提示服务器的消息，界面不变
 */
final class ScreenResult extends GardaTroDelegate.CommonResult {
	private final Activity activity;
	/**
	 * When true, the activity must be a GardaTroMainActivity, because onComplete casts it.
	 */
	private final boolean isLogin;
	private final Runnable next;

	ScreenResult(Activity activity, boolean isLogin, Runnable next) {
		this.activity = activity;
		this.isLogin = isLogin;
		this.next = next;
	}

	@Override
	public void onComplete(final GardaTroResult result, Bundle bundle) {
		// updateUser runs before the post, so by the time next runs the user data is already
		// updated, on failure as well as on success.
		if (isLogin) {
			((GardaTroMainActivity) activity).updateUser(result, bundle);
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (result.isOK()) {
					next.run();
				} else {
					GardaTroToast.showMessage(activity, result.getMsg());
				}
			}
		});
	}
}
