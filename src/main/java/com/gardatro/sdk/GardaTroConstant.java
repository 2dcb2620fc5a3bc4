/*
 * Server endpoints for account, SMS and payment calls, each made of the base address followed by a
 * fixed path.
 */
package com.gardatro.sdk;

public class GardaTroConstant {
	/** 账号与支付服务器地址，可由系统属性 gardatro.account.url 指定 */
	public static final String LY_BASE_URL = System.getProperty("gardatro.account.url", "http://account.gardatro.example");

	/**
	 * Every path is joined to the base once, when the class is initialised, so the system property
	 * must be set before this class is first used; a base ending in a slash gives a double slash.
	 */
	public static final String LY_REGLIMIT_URL = LY_BASE_URL + "/user/regLimit";
	public static final String LY_LOGIN_URL = LY_BASE_URL + "/user/login";
	public static final String LY_LOGOUT_URL = LY_BASE_URL + "/user/logout";
	public static final String LY_REGIST_URL = LY_BASE_URL + "/user/regist";
	public static final String LY_TRY_URL = LY_BASE_URL + "/user/trial";
	public static final String LY_USERINFO_URL = LY_BASE_URL + "/user/info";
	public static final String LY_ACCOUNTINFO_URL = LY_BASE_URL + "/user/accountInfo";
	public static final String LY_MOBILEBIND_URL = LY_BASE_URL + "/user/bindPhone";
	public static final String LY_RESETPWDBYCODE_URL = LY_BASE_URL + "/user/resetPwdByCode";
	public static final String LY_RESETPWDBYOLD_URL = LY_BASE_URL + "/user/resetPwdByOld";
	public static final String LY_SENDAUTHCODE_URL = LY_BASE_URL + "/sms/send";
	public static final String LY_SENDRESTPWDSMS_URL = LY_BASE_URL + "/sms/sendResetPwd";
	public static final String LY_CHECKAUTHCODE_URL = LY_BASE_URL + "/sms/checkResetPwd";
	public static final String LY_CHECKVISITORSMS_URL = LY_BASE_URL + "/sms/checkVisitor";
	public static final String LY_GETORDER_URL = LY_BASE_URL + "/pay/getOrder";
}
