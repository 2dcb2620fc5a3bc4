package com.belsanex.cn.ganga.base;

/**
 * A payment with the channel's item code and extra JSON (remain).
 */
public class PayExtendInfo extends PayInfo {
	/**
	 * Both are set by SFOnlineHelper.payExtend straight from the game's arguments.
	 */
	public String itemCode;
	public String remain;
}
