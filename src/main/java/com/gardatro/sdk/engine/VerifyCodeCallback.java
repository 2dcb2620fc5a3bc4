package com.gardatro.sdk.engine;

import android.os.Bundle;

import com.gardatro.sdk.GardaTroDelegate;
import com.gardatro.sdk.model.GardaTroConfig;

/**
 * 验证码校验应答：成功时保存服务器给的 vtoken，供绑定或重置密码使用
 */
final class VerifyCodeCallback extends GardaTroDelegate.HttpRequestDelegate {
	private final GardaTroDelegate.CommonResult delegate;

	VerifyCodeCallback(GardaTroCore core, GardaTroDelegate.CommonResult delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onComplete(String response) {
		GardaTroDataJson json = new GardaTroDataJson().init(response);
		Bundle bundle = new Bundle();
		if (json.getResult().isOK()) {
			GardaTroConfig.user.setvToken(json.getString("vtoken"));
		}
		delegate.onComplete(json.getResult(), bundle);
	}
}
