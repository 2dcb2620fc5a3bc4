package com.belsanex.cn.ganga.helper;

/**
 * onOderNo gives the hub's order id once the backend has made the order.
 */
public interface SFOnlinePayResultListener {
	void onFailed(String msg);

	void onSuccess(String msg);

	void onOderNo(String orderNo);
}
