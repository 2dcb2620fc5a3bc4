/*
 * Handles a logout answer; the work is posted with runOnUiThread because onComplete may be called
 * off the UI thread, and the dialog and activity calls need that thread.
 */
package com.gardatro.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.gardatro.sdk.model.GardaTroConfig;
import com.gardatro.sdk.model.GardaTroResult;
import com.gardatro.sdk.utils.GardaTroSharedPUtils;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;
import com.gardatro.sdk.weight.GardaTroProgressDialog;

/**
 * 注销结果：关闭加载框，成功时清除登录状态和保存的 token，告知游戏 3（失败 -3）
 */
final class LogoutCallback extends GardaTroDelegate.CommonResult {
	final GardaTroGameSDK outer;
	private final Activity activity;
	private final GardaTroProgressDialog dialog;

	LogoutCallback(GardaTroGameSDK sdk, Activity activity, GardaTroProgressDialog dialog) {
		outer = sdk;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onComplete(final GardaTroResult result, Bundle bundle) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				dialog.dismiss();
				// State is cleared before the game is told, so code inside the game's callback
				// already sees isLogin false and an empty stored token.
				if (result.isOK()) {
					GardaTroConfig.isLogin = false;
					GardaTroSharedPUtils.putString(activity, "token", "");
				}
				if (outer.callBack != null) {
					outer.callBack.callBack(result.isOK() ? 3 : -3, result.getMsg());
				}
				// Only a successful logout finishes the activity, and only when it is the SDK's
				// main activity; a game activity stays open.
				if (result.isOK() && activity instanceof GardaTroMainActivity) {
					activity.finish();
				}
			}
		});
	}
}
