/*
 * Keeps the vtoken from a successful check on the shared user; ResetPwdCallback empties it after a
 * successful reset.
 */
package com.gardatro.sdk.engine;

import com.gardatro.sdk.GardaTroDelegate;
import com.gardatro.sdk.model.GardaTroConfig;

/**
 * 验证码校验应答：成功时保存服务器给的 vtoken，供绑定或重置密码使用
 */
final class VerifyCodeCallback extends AnswerCallback {

	VerifyCodeCallback(GardaTroCore core, GardaTroDelegate.CommonResult delegate) {
		super(core, delegate);
	}

	@Override
	void onSuccess(GardaTroDataJson json) {
		GardaTroConfig.user.setvToken(json.getString("vtoken"));
	}
}
