package com.gardatro.sdk.interfaces;

/**
 * 游戏收到 SDK 结果的回调：1 初始化成功，-1 初始化失败，2 登录成功（GardaTroUser），
 * 3 注销成功，-3 注销失败，4 支付成功，-4 支付失败
 */
public interface IGardaTroCallBack {
	/**
	 * For codes 3 and -3, result is the message String from the server's answer.
	 */
	void callBack(int code, Object result);
}
