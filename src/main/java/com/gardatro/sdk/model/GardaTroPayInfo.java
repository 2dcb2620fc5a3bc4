/*
 * Mutable bean for a game's payment request; every field stays null or 0 until its setter runs,
 * and Serializable lets the object travel as an Intent or Bundle extra.
 */
package com.gardatro.sdk.model;

import java.io.Serializable;

/**
 * 游戏的支付请求
 */
public class GardaTroPayInfo implements Serializable {
	/**
	 * Fixed at 1, so a serialized copy still reads back after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String orderId;
	/**
	 * A whole number; this class does no unit conversion.
	 */
	private int money;
	private String goodsId;
	private String goodsName;
	private String callbackUrl;
	private String callbackInfo;
	private String returnUrl;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public String getCallbackInfo() {
		return callbackInfo;
	}

	public void setCallbackInfo(String callbackInfo) {
		this.callbackInfo = callbackInfo;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
}
