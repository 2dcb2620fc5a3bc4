package com.belsanex.cn.ganga.base;

import android.content.Context;

/**
 * pay is a fixed-price purchase, charge a top-up of a chosen amount.
 */
public interface ICharger {
	void pay(Context context, PayInfo payInfo);

	void charge(Context context, PayInfo payInfo);
}
