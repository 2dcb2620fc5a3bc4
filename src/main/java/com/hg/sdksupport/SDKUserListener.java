package com.hg.sdksupport;

/**
 * The game's side of the SDK: SDKAn_* implementations report init, login, logout, pay and exit
 * results through it.
 */
public interface SDKUserListener {
	void ExitProcess();

	void OnCommonCBAction(int nIndex);

	void ShowMyExit();

	void onExit();

	void onInitEnd();

	void onLoginFailed(int nRes);

	void onLoginSuccess(SDKUser user);

	void onLogout(int nRes);

	void onNo3rdExiterProvide();

	void onPayFail(int nRes);

	/**
	 * Success carries the pay record; failure carries only a code through onPayFail.
	 */
	void onPaySuccess(SDKPay pay);

	void onSdkExitCheck();
}
