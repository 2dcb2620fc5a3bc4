/*
 * Singleton charger that maps SGPayParam onto the SDK's consume request: payFixed fills a
 * KSConsumeEntity and reports the SDK outcome to the parameter's pay callback, while payUnFixed
 * answers the callback at once with code -990000.
 */
package com.bririrex.game;

import android.content.Context;

import com.bignox.sdk.NoxSDKPlatform;
import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnConsumeListener;
import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGResult;

public class YESHENCharger extends SGChargerCommon {

	static private YESHENCharger uniqueInstance = null;

	public static YESHENCharger instance() {
		if (null == uniqueInstance) {
			uniqueInstance = new YESHENCharger();
		}

		return uniqueInstance;
	}

	public void payUnFixed(Context context, final SGPayParam param) {
		// No SDK call is made; the callback receives -990000 synchronously on the calling thread.
		SGResult result = new SGResult(-990000, "方法未定义", "方法未定义");
		param.getPayCallback().onPay(result);
	}

	public void payFixed(Context context, final SGPayParam param) {

		KSConsumeEntity entity = new KSConsumeEntity();
		entity.setGoodsTitle(param.getItemName());
		entity.setGoodsDesc(param.getDesc());
		entity.setGoodsOrderId(param.getOrderId());
		// The item id is sent in the private-info slot, and the amount as the long value returned
		// by valueOfRMBFen.
		entity.setPrivateInfo(param.getItemId());
		entity.setOrderCoin(param.getMoney().valueOfRMBFen().longValue());
		entity.setNotifyUrl(param.getCallbackUrl());

		NoxSDKPlatform.getInstance().noxConsume(entity, new OnConsumeListener() {
			@Override
			public void finish(NoxEvent<KSConsumeEntity> event) {
				// Only status 0 counts as success; 1510, 1509, 1503 and every other status all end
				// in SGResult.unknown, so this callback never reports a definite failure.
				if (event.getStatus() == 0) {
					param.getPayCallback().onPay(SGResult.succ);
				} else if (event.getStatus() == 1510) {
					param.getPayCallback().onPay(SGResult.unknown);
				} else if (event.getStatus() == 1509) {
					param.getPayCallback().onPay(SGResult.unknown);
				} else if (event.getStatus() == 1503) {
					param.getPayCallback().onPay(SGResult.unknown);
				} else {
					param.getPayCallback().onPay(SGResult.unknown);
				}
			}
		});
	}

}
