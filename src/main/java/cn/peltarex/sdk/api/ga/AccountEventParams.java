/*
 * Supplies the current account id and login time as string event parameters, reading both from
 * AccountHelper each time getParams is called.
 */
package cn.peltarex.sdk.api.ga;

import cn.peltarex.sdk.core.common.EventParamsProvider;
import cn.peltarex.sdk.api.ga.utils.AccountHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户参数
 * 
 */
class AccountEventParams implements EventParamsProvider {

	@Override
	public Map getParams() {
		Map params = new HashMap();
		params.put("_DES_AccountId", "" + AccountHelper.getAccountId());
		params.put("_DES_LoginTime", "" + AccountHelper.getLoginTime());

		return params;
	}

}
