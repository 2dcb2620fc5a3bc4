/*
 * Reports a successful payment as the _DESelf_Payment event. paymentSuccess rejects a non-positive
 * amount and logs that call as "fail". Otherwise it builds the event map, adds account and role
 * data and records it. It then logs the call as "succ" and triggers an immediate upload.
 */
package cn.peltarex.sdk.api.ga;

import android.text.TextUtils;

import cn.peltarex.sdk.core.SdkInfo;
import cn.peltarex.sdk.core.SdkState;
import cn.peltarex.sdk.core.common.EventRecorder;
import cn.peltarex.sdk.core.common.Logger;
import cn.peltarex.sdk.core.common.NetworkHelper;
import cn.peltarex.sdk.core.stats.ApiStats;
import cn.peltarex.sdk.core.tools.CommonUtils;
import cn.peltarex.sdk.api.ga.utils.AccountHelper;
import cn.peltarex.sdk.api.ga.utils.RoleHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 虚拟货币事件
 * 
 */
public class DCVirtualCurrency {
	/**
	 * 充值支付成功时上报
	 * 
	 * @param iapId
	 *            交易商品Id
	 * @param currencyAmount
	 *            交易结算货币量
	 * @param currencyType
	 *            货币类型
	 * @param orderId
	 *            定单ID
	 * @param payType
	 *            支付方式
	 * @param levelId
	 *            付费时玩家所在关卡
	 */
	public static void paymentSuccess(String orderId, String iapId,
			double currencyAmount, String currencyType, String payType,
			String levelId) {
		if (SdkState.initialized == false) {
			// Here an uninitialized SDK is logged at info level, and no API call log is written.
			Logger.info("Invoke DCVirtualCurrency.paymentSuccess fail , sdk need init first!");
			return;
		}

		// Zero is rejected as well as negatives; the failed call is still passed to
		// Logger.logApiCall with the given values.
		if (currencyAmount <= 0) {
			Logger.warn("Invoke DCVirtualCurrency.paymentSuccess() fail\uff0c currencyAmount<0 ");
			Logger.logApiCall(SdkInfo.getIdentifier(SdkState.getContext()), "pay", "paymentSuccess", "fail", orderId,
					currencyAmount, currencyType, 0, payType);
			return;
		}

		Map<String, String> params = new HashMap<String, String>();

		// The amount uses Java's double text, so 6 becomes "6.0".
		params.put("currencyAmount", currencyAmount + "");
		if (TextUtils.isEmpty(currencyType) == false)
			params.put("currencyType", currencyType + "");
		if (TextUtils.isEmpty(payType) == false)
			params.put("payType", payType + "");

		// paymentTime is taken when the event is recorded, not from the order itself.
		params.put("paymentTime", CommonUtils.currentTime() + "");

		if (TextUtils.isEmpty(iapId) == false)
			params.put("iapId", iapId);
		if (TextUtils.isEmpty(levelId) == false)
			params.put("levelId", levelId);
		// orderId is optional in the event, though logApiCall receives it in both the failure and
		// success paths.
		if (TextUtils.isEmpty(orderId) == false)
			params.put("orderId", orderId);

		AccountHelper.putAccountToEvent(params);
		RoleHelper.putRoleToEvent(params);
		EventRecorder.record("_DESelf_Payment", params);

		Logger.logApiCall(SdkInfo.getIdentifier(SdkState.getContext()), "pay", "paymentSuccess", "succ", orderId,
				currencyAmount, currencyType, 0, payType);

		// Uploads right after the payment is recorded, as DCTracking does.
		NetworkHelper.uploadNow(SdkState.getContext());

		if (SdkState.initialized)
			ApiStats.record("DCVirtualCurrency_paymentSuccess");
	}
}
