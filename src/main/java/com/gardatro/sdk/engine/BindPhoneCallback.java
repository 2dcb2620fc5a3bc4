package com.gardatro.sdk.engine;

import android.os.Bundle;

import com.gardatro.sdk.GardaTroDelegate;

/**
 * 绑定手机应答：成功时更新当前用户（手机号、绑定标记，游客转为正式账号）
 */
final class BindPhoneCallback extends GardaTroDelegate.HttpRequestDelegate {
	private final GardaTroCore core;
	private final GardaTroDelegate.CommonResult delegate;

	BindPhoneCallback(GardaTroCore core, GardaTroDelegate.CommonResult delegate) {
		this.core = core;
		this.delegate = delegate;
	}

	@Override
	public void onComplete(String response) {
		GardaTroDataJson json = new GardaTroDataJson().init(response);
		Bundle bundle = new Bundle();
		if (json.getResult().isOK()) {
			core.updateUserEntity(json);
		}
		delegate.onComplete(json.getResult(), bundle);
	}
}
