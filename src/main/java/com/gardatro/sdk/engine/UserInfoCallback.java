package com.gardatro.sdk.engine;

import android.os.Bundle;

import com.gardatro.sdk.GardaTroDelegate;

/**
 * 用户信息应答：成功时更新当前用户（绑定状态、余额）
 */
final class UserInfoCallback extends GardaTroDelegate.HttpRequestDelegate {
	private final GardaTroCore core;
	private final GardaTroDelegate.CommonResult delegate;

	UserInfoCallback(GardaTroCore core, GardaTroDelegate.CommonResult delegate) {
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
