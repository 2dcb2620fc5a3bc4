/*
 * On success, overwrites the shared user's limits field by field, and any field missing from the
 * answer keeps its current value.
 */
package com.gardatro.sdk.engine;

import com.gardatro.sdk.GardaTroDelegate;
import com.gardatro.sdk.model.GardaTroConfig;
import com.gardatro.sdk.model.GardaTroUserLimit;

/**
 * 注册限制应答：成功时更新用户名、密码的长度限制和提示
 */
final class UserLimitCallback extends AnswerCallback {

	UserLimitCallback(GardaTroCore core, GardaTroDelegate.CommonResult delegate) {
		super(core, delegate);
	}

	@Override
	void onSuccess(GardaTroDataJson json) {
		// The limit object is changed in place, so every holder of it sees the new values.
		GardaTroUserLimit limit = GardaTroConfig.user.getUserLimit();
		limit.setUnameTip(json.getString("unameTip", limit.getUnameTip()));
		limit.setPwdTip(json.getString("pwdTip", limit.getPwdTip()));
		// Numbers arrive as text: the current value, for example 6, is passed as the default "6"
		// and parsed back; a non-numeric value makes parseInt throw NumberFormatException.
		limit.setUnameLenMin(Integer.parseInt(json.getString("unameLenMin", "" + limit.getUnameLenMin())));
		limit.setUnameLenMax(Integer.parseInt(json.getString("unameLenMax", "" + limit.getUnameLenMax())));
		limit.setPwdLenMin(Integer.parseInt(json.getString("pwdLenMin", "" + limit.getPwdLenMin())));
		limit.setPwdLenMax(Integer.parseInt(json.getString("pwdLenMax", "" + limit.getPwdLenMax())));
	}
}
