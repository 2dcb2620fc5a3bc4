/*
 * Passes a successful answer to core.updateUserEntity; the class is not final so subclasses can
 * inherit this behaviour.
 */
package com.gardatro.sdk.engine;

import com.gardatro.sdk.GardaTroDelegate;

/**
 * 登录、注册、试玩、注销等应答：成功时更新当前用户
 */
class UpdateUserEntityCallback extends AnswerCallback {

	UpdateUserEntityCallback(GardaTroCore core, GardaTroDelegate.CommonResult delegate) {
		super(core, delegate);
	}

	@Override
	void onSuccess(GardaTroDataJson json) {
		core.updateUserEntity(json);
	}
}
