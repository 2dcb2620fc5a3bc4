package com.gardatro.sdk.engine;

import android.os.Bundle;

import com.gardatro.sdk.GardaTroDelegate;

/**
 * 发送验证码应答
 */
final class SendAuthCodeCallback extends GardaTroDelegate.HttpRequestDelegate {
	private final GardaTroDelegate.CommonResult delegate;

	SendAuthCodeCallback(GardaTroCore core, GardaTroDelegate.CommonResult delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onComplete(String response) {
		GardaTroDataJson json = new GardaTroDataJson().init(response);
		Bundle bundle = new Bundle();
		delegate.onComplete(json.getResult(), bundle);
	}
}
