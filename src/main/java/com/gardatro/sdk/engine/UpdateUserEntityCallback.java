package com.gardatro.sdk.engine;

import android.os.Bundle;

import com.gardatro.sdk.GardaTroDelegate;

/**
 * 登录、注册、试玩、注销等应答：成功时更新当前用户
 */
final class UpdateUserEntityCallback extends GardaTroDelegate.HttpRequestDelegate {
	private final GardaTroCore core;
	private final GardaTroDelegate.CommonResult delegate;

	UpdateUserEntityCallback(GardaTroCore core, GardaTroDelegate.CommonResult delegate) {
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
