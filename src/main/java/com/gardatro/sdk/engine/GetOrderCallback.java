package com.gardatro.sdk.engine;

import android.os.Bundle;

import com.gardatro.sdk.GardaTroDelegate;
import com.gardatro.sdk.view.activity.GardaTroPayActivity;

/**
 * 创建订单应答：成功时记下平台订单号
 */
final class GetOrderCallback extends GardaTroDelegate.HttpRequestDelegate {
	private final GardaTroDelegate.CommonResult delegate;

	GetOrderCallback(GardaTroCore core, GardaTroDelegate.CommonResult delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onComplete(String response) {
		GardaTroDataJson json = new GardaTroDataJson().init(response);
		Bundle bundle = new Bundle();
		if (json.getResult().isOK()) {
			GardaTroPayActivity.mLastLyOrderId = json.getString("lyOrderId");
			bundle.putString("lyOrderId", GardaTroPayActivity.mLastLyOrderId);
		}
		delegate.onComplete(json.getResult(), bundle);
	}
}
