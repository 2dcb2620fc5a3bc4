package com.gardatro.sdk.engine;

import android.os.Bundle;

import com.gardatro.sdk.GardaTroDelegate;
import com.gardatro.sdk.model.GardaTroConfig;

/**
 * 忘记密码重置应答：成功后 vtoken 已用过
 */
final class ResetPwdCallback extends GardaTroDelegate.HttpRequestDelegate {
	private final GardaTroDelegate.CommonResult delegate;

	ResetPwdCallback(GardaTroCore core, GardaTroDelegate.CommonResult delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onComplete(String response) {
		GardaTroDataJson json = new GardaTroDataJson().init(response);
		Bundle bundle = new Bundle();
		if (json.getResult().isOK()) {
			GardaTroConfig.user.setvToken("");
		}
		delegate.onComplete(json.getResult(), bundle);
	}
}
