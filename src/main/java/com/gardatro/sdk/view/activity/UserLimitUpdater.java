/*
 * Completes the user-limit request on the UI thread: it closes the progress dialog, syncs the
 * account-name and password rules between GardaTroConfig.user and the private "ly_user_limit"
 * preferences, then shows account login with the history cleared.
 */
package com.gardatro.sdk.view.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.gardatro.sdk.model.GardaTroConfig;
import com.gardatro.sdk.model.GardaTroResult;
import com.gardatro.sdk.model.GardaTroUserLimit;
import com.gardatro.sdk.weight.GardaTroProgressDialog;

/**
 * Runnable更新用户管理类的相关数据
 */
final class UserLimitUpdater implements Runnable {

	final UserLimitCallback callback;
	private final GardaTroProgressDialog dialog;
	private final GardaTroResult result;

	UserLimitUpdater(UserLimitCallback callback, GardaTroProgressDialog dialog, GardaTroResult result) {
		this.callback = callback;
		this.dialog = dialog;
		this.result = result;
	}

	public final void run() {
		// Dismissed first, whichever branch follows.
		dialog.dismiss();
		SharedPreferences sharedpreferences = callback.activity
				.getSharedPreferences("ly_user_limit", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		// On success the freshly loaded rules are cached; commit writes them synchronously before
		// login is shown.
		if (result.isOK()) {
			editor.putString("unameTip", GardaTroConfig.user.getUserLimit().getUnameTip());
			editor.putString("pwdTip", GardaTroConfig.user.getUserLimit().getPwdTip());
			editor.putInt("unameLenMin", GardaTroConfig.user.getUserLimit().getUnameLenMin());
			editor.putInt("unameLenMax", GardaTroConfig.user.getUserLimit().getUnameLenMax());
			editor.putInt("pwdLenMin", GardaTroConfig.user.getUserLimit().getPwdLenMin());
			editor.putInt("pwdLenMax", GardaTroConfig.user.getUserLimit().getPwdLenMax());
			editor.commit();
		} else {
			// On failure, -1 in unameLenMin means nothing has been cached yet, so the user's
			// current limits stay. Otherwise the cached values are copied back, falling back to 20
			// for a missing maximum and 6 for a missing minimum.
			if (-1 == sharedpreferences.getInt("unameLenMin", -1)) {
				//为初始值说明，用户没有本地存缓存的用户管理类信息，不做处理
			} else {
				GardaTroUserLimit userLimit = GardaTroConfig.user.getUserLimit();
				userLimit.setUnameTip(sharedpreferences.getString("unameTip", ""));
				userLimit.setPwdTip(sharedpreferences.getString("pwdTip", ""));
				userLimit.setUnameLenMax(sharedpreferences.getInt("unameLenMax", 20));
				userLimit.setUnameLenMin(sharedpreferences.getInt("unameLenMin", 6));
				userLimit.setPwdLenMax(sharedpreferences.getInt("pwdLenMax", 20));
				userLimit.setPwdLenMin(sharedpreferences.getInt("pwdLenMin", 6));
			}
		}
		// Runs in every case, so account login appears even when the request fails and nothing was
		// cached.
		callback.activity.goToAccountLoginFragment(true);
	}

}
