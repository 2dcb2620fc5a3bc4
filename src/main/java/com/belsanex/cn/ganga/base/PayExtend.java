package com.belsanex.cn.ganga.base;

import android.content.Context;

/**
 * Base of a channel's extended pay: the order comes from the hub backend, as for Charger.
 */
public abstract class PayExtend implements IPayExtend {
	protected void createOrder(Context context, PayInfo payInfo, DoAfter doAfter, String extra) {
		// extra and doAfter go to Charger.order unchanged.
		Charger.order(context, payInfo, doAfter, extra);
	}
}
