package com.belsanex.cn.ganga.helper;

/**
 * Told the end of the channel's init: status "success" or "fail".
 */
public interface SFOnlineInitListener {
	/**
	 * statusMsg is empty on the success that SdkHub reports.
	 */
	void onResponse(String status, String statusMsg);
}
