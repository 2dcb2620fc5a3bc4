/*
 * Bean for one payment method that holds only its name.
 */
package com.gardatro.sdk.model;

/**
 * 一种支付方式
 */
public class GardaTroPayment {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
