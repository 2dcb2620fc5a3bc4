/*
 * Stores lyOrderId from a successful order answer in a static field of GardaTroPayActivity,
 * replacing the previous order id.
 */
package com.gardatro.sdk.engine;

import com.gardatro.sdk.GardaTroDelegate;
import com.gardatro.sdk.view.activity.GardaTroPayActivity;

/**
 * 创建订单应答：成功时记下平台订单号
 */
final class GetOrderCallback extends AnswerCallback {

	GetOrderCallback(GardaTroCore core, GardaTroDelegate.CommonResult delegate) {
		super(core, delegate);
	}

	@Override
	void onSuccess(GardaTroDataJson json) {
		GardaTroPayActivity.mLastLyOrderId = json.getString("lyOrderId");
	}
}
