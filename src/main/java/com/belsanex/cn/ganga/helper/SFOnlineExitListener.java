package com.belsanex.cn.ganga.helper;

/**
 * onSDKExit: the channel ran its own exit; onNoExiterProvide: the game shows its own.
 */
public interface SFOnlineExitListener {
	void onSDKExit(boolean hasNoExiterProvide);

	void onNoExiterProvide();
}
