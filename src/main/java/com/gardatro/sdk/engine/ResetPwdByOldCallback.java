package com.gardatro.sdk.engine;

import android.os.Bundle;

import com.gardatro.sdk.GardaTroDelegate;

/**
 * 修改密码应答
 */
final class ResetPwdByOldCallback extends GardaTroDelegate.HttpRequestDelegate {
	private final GardaTroDelegate.CommonResult delegate;

	ResetPwdByOldCallback(GardaTroCore core, GardaTroDelegate.CommonResult delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onComplete(String response) {
		GardaTroDataJson json = new GardaTroDataJson().init(response);
		Bundle bundle = new Bundle();
		delegate.onComplete(json.getResult(), bundle);
	}
}
