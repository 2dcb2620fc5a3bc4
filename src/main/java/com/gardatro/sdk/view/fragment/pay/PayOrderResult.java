/*
 * Carries the pay activity and its progress dialog into the order callback; onComplete posts its
 * work to the UI thread because dialog and fragment changes must happen there.
 */
package com.gardatro.sdk.view.fragment.pay;

import android.os.Bundle;

import com.gardatro.sdk.GardaTroDelegate;
import com.gardatro.sdk.model.GardaTroResult;
import com.gardatro.sdk.view.activity.GardaTroPayActivity;
import com.gardatro.sdk.weight.GardaTroProgressDialog;
import com.gardatro.sdk.weight.GardaTroToast;

/**
 * 下单结果：在主线程关闭加载框，成功（平台订单号已记在 GardaTroPayActivity.mLastLyOrderId）进入支付加载界面，
 * 失败提示服务器的消息，留在支付方式列表
 */
final class PayOrderResult extends GardaTroDelegate.CommonResult {
	private final GardaTroPayActivity activity;
	private final GardaTroProgressDialog dialog;

	PayOrderResult(GardaTroPayActivity activity, GardaTroProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onComplete(final GardaTroResult result, Bundle bundle) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Dismissed first for both outcomes, so the non-cancelable dialog never stays up.
				dialog.dismiss();
				if (result.isOK()) {
					activity.gotoPayLoadFragment();
				} else {
					GardaTroToast.showMessage(activity, result.getMsg());
				}
			}
		});
	}
}
