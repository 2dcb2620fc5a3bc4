package com.hg.sdksupport;

/**
 * One-shot callback from the SDK layer to the game, for example at the end of init.
 */
public interface ISDKCallBack {
	/**
	 * Takes no arguments; the call itself is the signal, as when LaunchActivity starts
	 * MainContext.
	 */
	void callback();
}
