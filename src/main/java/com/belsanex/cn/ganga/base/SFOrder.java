package com.belsanex.cn.ganga.base;

/**
 * An order made by the hub backend for one payment.
 */
public class SFOrder {
	/**
	 * The hub backend's order id, not the game's cpOrderId.
	 */
	public String orderId;

	public SFOrder(String orderId) {
		this.orderId = orderId;
	}
}
