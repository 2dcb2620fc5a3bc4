package com.gardatro.sdk.engine;

import android.os.Bundle;

import com.gardatro.sdk.GardaTroDelegate;
import com.gardatro.sdk.model.GardaTroConfig;
import com.gardatro.sdk.model.GardaTroUserLimit;

/**
 * 注册限制应答：成功时更新用户名、密码的长度限制和提示
 */
final class UserLimitCallback extends GardaTroDelegate.HttpRequestDelegate {
	private final GardaTroDelegate.CommonResult delegate;

	UserLimitCallback(GardaTroCore core, GardaTroDelegate.CommonResult delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onComplete(String response) {
		GardaTroDataJson json = new GardaTroDataJson().init(response);
		Bundle bundle = new Bundle();
		if (json.getResult().isOK()) {
			GardaTroUserLimit limit = GardaTroConfig.user.getUserLimit();
			limit.setUnameTip(json.getString("unameTip", limit.getUnameTip()));
			limit.setPwdTip(json.getString("pwdTip", limit.getPwdTip()));
			limit.setUnameLenMin(Integer.parseInt(json.getString("unameLenMin", "" + limit.getUnameLenMin())));
			limit.setUnameLenMax(Integer.parseInt(json.getString("unameLenMax", "" + limit.getUnameLenMax())));
			limit.setPwdLenMin(Integer.parseInt(json.getString("pwdLenMin", "" + limit.getPwdLenMin())));
			limit.setPwdLenMax(Integer.parseInt(json.getString("pwdLenMax", "" + limit.getPwdLenMax())));
		}
		delegate.onComplete(json.getResult(), bundle);
	}
}
