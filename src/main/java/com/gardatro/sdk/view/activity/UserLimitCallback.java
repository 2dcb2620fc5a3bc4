/*
 * Receives the completion of the userLimit request started in GardaTroMainActivity.onCreate and
 * hands the result and progress dialog on to UserLimitUpdater.
 */
package com.gardatro.sdk.view.activity;

import android.os.Bundle;

import com.gardatro.sdk.GardaTroDelegate;
import com.gardatro.sdk.model.GardaTroResult;
import com.gardatro.sdk.weight.GardaTroProgressDialog;

final class UserLimitCallback extends GardaTroDelegate.CommonResult {

	final GardaTroMainActivity activity;
	private final GardaTroProgressDialog dialog;

	UserLimitCallback(GardaTroMainActivity activity, GardaTroProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * Posted with runOnUiThread because the updater dismisses a dialog and replaces fragments.
	 */
	@Override
	public final void onComplete(GardaTroResult result, Bundle bundle) {
		activity.runOnUiThread(new UserLimitUpdater(this,dialog,result));
	}
}
