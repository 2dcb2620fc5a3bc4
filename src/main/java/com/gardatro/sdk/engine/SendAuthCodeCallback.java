/*
 * A sent code alters no local state; only the result reaches the caller.
 */
package com.gardatro.sdk.engine;

import com.gardatro.sdk.GardaTroDelegate;

/**
 * 发送验证码应答
 */
final class SendAuthCodeCallback extends AnswerCallback {

	SendAuthCodeCallback(GardaTroCore core, GardaTroDelegate.CommonResult delegate) {
		super(core, delegate);
	}

	@Override
	void onSuccess(GardaTroDataJson json) {
	}
}
