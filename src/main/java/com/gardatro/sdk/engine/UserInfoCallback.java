/*
 * Same as its parent: the user is updated from the answer on success.
 */
package com.gardatro.sdk.engine;

import com.gardatro.sdk.GardaTroDelegate;

/**
 * 用户信息应答：成功时更新当前用户（绑定状态）
 */
final class UserInfoCallback extends UpdateUserEntityCallback {

	UserInfoCallback(GardaTroCore core, GardaTroDelegate.CommonResult delegate) {
		super(core, delegate);
	}
}
