/*
 * Describes one purchase; all fields are final except the order id and the extra info, which can
 * be set after construction, and the description text and the Money value are derived once in the
 * constructor.
 */
package com.bririrex.game.model;

import com.bririrex.game.interf.SGPayCallBackInf;

import java.math.BigDecimal;

/**
 * One payment: the item, its total price in fen, the game's order id, the notify url and the
 * callback that gets the result.
 */
public class SGPayParam {

	private final String itemName;
	private final String itemId;
	private final Money money;
	private final int count;
	private final String desc;
	private final String callbackUrl;
	private final SGPayCallBackInf payCallback;
	private String orderId;
	private String otherInfo;

	public SGPayParam(String itemName, String itemId, int priceFen, int count, String orderId, String callbackUrl, SGPayCallBackInf payCallback) {
		this.itemName = itemName;
		this.itemId = itemId;
		// Money holds priceFen exactly as given and does not multiply it by count, so priceFen 600
		// with count 3 still yields 600.
		this.money = new Money(priceFen);
		this.count = count;
		// Built once from two final inputs: count 3 and itemName Gem give the text 3 Gem.
		this.desc = count + " " + itemName;
		this.orderId = orderId;
		this.callbackUrl = callbackUrl;
		this.payCallback = payCallback;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemId() {
		return itemId;
	}

	public Money getMoney() {
		return money;
	}

	public int getCount() {
		return count;
	}

	public String getDesc() {
		return desc;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public SGPayCallBackInf getPayCallback() {
		return payCallback;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}

	/** An amount of money, kept in fen. */
	public static class Money {
		private final BigDecimal fen;

		/**
		 * Package-private, so outside code gets a Money only through SGPayParam; new
		 * BigDecimal(int) keeps the value exact.
		 */
		Money(int fen) {
			this.fen = new BigDecimal(fen);
		}

		public BigDecimal valueOfRMBFen() {
			return fen;
		}
	}
}
