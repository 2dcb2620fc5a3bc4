/*
 * Integer constants shared across the SDK layer: event type codes, data keys, pay and login result
 * codes, and action ids. The groups reuse values; for example, esatShowExit, ESD_SDKTYPE,
 * CODE_PAY_SUC and CODE_LOGIN_GOOD are all 0. A code therefore means something only together with
 * the call that receives it.
 */
package com.hg.sdksupport;

public class SDKAn_Type {

	//SDKAn VarType
	public final static int esatShowExit = 0;
	public final static int esatLevelBeg = 1;
	public final static int esatLevelEnd = 2;
	public final static int esatLevelFailed = 3;
	public final static int esatPay = 4;
	public final static int esatBuyItem = 5;
	public final static int esatUseItem = 6;
	public final static int esatPlayer = 7;
	public final static int esatRole = 8;
	public final static int esatAppOrderRevert = 9;
	public final static int esatAppOrderRevertN = 10;
	public final static int esatAppOrderRevertPre = 11;

	/**
	 * Both sit outside the 0 to 11 run above and collide with no other esat value.
	 */
	public final static int esatRoleEnter = 100;
	public final static int esatRoleLevUp = 20;

	public final static int ESD_SDKTYPE = 0;
	public final static int ESD_RMB_CATE = 1;
	public final static int ESD_RMB_3PARTY = 2;

	public final static int CODE_PAY_SUC = 0;
	public final static int CODE_PAY_FAILED = 1;
	public final static int CODE_PAY_UNKNOW = 2;

	public final static int CODE_LOGIN_GOOD = 0;
	public final static int CODE_LOGIN_FAILED = 1;
	public final static int CODE_LOGIN_FAILED_CANCEL = 2;
	public final static int CODE_LOGOUT = 3;

	/**
	 * Together with ACT_360_WXSHARE1 and ACT_360_WXSHARE2 below, these ids run from 10001 through
	 * 10010 without gaps or repeats.
	 */
	public final static int ACT_9388_TRY_LOGIN = 10003;
	public final static int ACT_CB_9388_RealLogin = 10004;
	public final static int ACT_CB_SDK_Pay = 10005;
	public final static int ACT_ONOPENADDRMB = 10006;
	public final static int ACT_ONCLICK_GOODS = 10007;
	public final static int ACT_OPENPAY3_URL = 10008;
	public final static int ACT_LAUNCH_ONCREATE = 10009;
	public final static int ACT_LAUNCH_NEWINTENT = 10010;
	/**
	 * Four consecutive ids, 20000 to 20003, whose last digit matches the number in the name.
	 */
	public final static int ACT_CB_GPGOODTYPE_0 = 20000;
	public final static int ACT_CB_GPGOODTYPE_1 = 20001;
	public final static int ACT_CB_GPGOODTYPE_2 = 20002;
	public final static int ACT_CB_GPGOODTYPE_3 = 20003;
	public final static int TJ_ROLE_LEV_UP = 8880;
	public final static int ACT_onSaveInstanceState = 19872;

	/* SDKAN Type */
	public static final int ACT_PreShowNorExit = 101;
	public static final int ACT_CancelExit = 102;
	public static final int ACT_PreOnPause = 103;
	public static final int ACT_PreOnResume = 104;
	public static final int ACT_ResetMV = 105;
	public static final int ACT_360_WXSHARE1 = 10001;
	public static final int ACT_360_WXSHARE2 = 10002;
}
