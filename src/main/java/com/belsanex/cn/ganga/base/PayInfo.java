package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

/**
 * One payment as the game asked for it; unitPrice is in fen.
 */
public class PayInfo {
	/**
	 * SFOnlineHelper never sets this, so its payments keep false.
	 */
	public boolean isCharge;
	public SFOnlinePayResultListener payCallback;
	public int unitPrice;
	public int defaultCount;
	public String itemName;
	/** The game's own order id. */
	public String cpOrderId;
	/** Where the backend tells the game's server of the payment. */
	public String callBackUrl;
}
