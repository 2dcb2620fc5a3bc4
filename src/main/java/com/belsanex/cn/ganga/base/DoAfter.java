package com.belsanex.cn.ganga.base;

/**
 * Told the result of an order request to the hub backend.
 */
public interface DoAfter {
	/**
	 * Charger.order always passes null as exception.
	 */
	void afterFailed(String errorInfo, Exception exception);

	void afterSuccess(SFOrder order);
}
