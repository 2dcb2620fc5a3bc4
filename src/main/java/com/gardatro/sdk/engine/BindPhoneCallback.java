/*
 * Reuses its parent's user update unchanged; only the type name differs.
 */
package com.gardatro.sdk.engine;

import com.gardatro.sdk.GardaTroDelegate;

/**
 * 绑定手机应答：成功时更新当前用户（手机号、绑定标记，游客转为正式账号）
 */
final class BindPhoneCallback extends UpdateUserEntityCallback {

	BindPhoneCallback(GardaTroCore core, GardaTroDelegate.CommonResult delegate) {
		super(core, delegate);
	}
}
