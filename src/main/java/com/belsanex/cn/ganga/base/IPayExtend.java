package com.belsanex.cn.ganga.base;

import android.content.Context;

/**
 * Pay with channel-specific extras; payItem is a PayExtendInfo.
 */
public interface IPayExtend {
	/**
	 * SdkHub.payExtend hands its PayExtendInfo here unchanged.
	 */
	void payExtend(Context context, PayInfo payItem);
}
