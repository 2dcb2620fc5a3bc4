/*
 * Empties the stored vtoken once a reset succeeds, so a new one can only come from another
 * successful VerifyCodeCallback.
 */
package com.gardatro.sdk.engine;

import com.gardatro.sdk.GardaTroDelegate;
import com.gardatro.sdk.model.GardaTroConfig;

/**
 * 忘记密码重置应答：成功后 vtoken 已用过
 */
final class ResetPwdCallback extends AnswerCallback {

	ResetPwdCallback(GardaTroCore core, GardaTroDelegate.CommonResult delegate) {
		super(core, delegate);
	}

	@Override
	void onSuccess(GardaTroDataJson json) {
		GardaTroConfig.user.setvToken("");
	}
}
