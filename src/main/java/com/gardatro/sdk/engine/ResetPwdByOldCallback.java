/*
 * A successful password change alters no local state; the caller only gets the result.
 */
package com.gardatro.sdk.engine;

import com.gardatro.sdk.GardaTroDelegate;

/**
 * 修改密码应答
 */
final class ResetPwdByOldCallback extends AnswerCallback {

	ResetPwdByOldCallback(GardaTroCore core, GardaTroDelegate.CommonResult delegate) {
		super(core, delegate);
	}

	@Override
	void onSuccess(GardaTroDataJson json) {
	}
}
