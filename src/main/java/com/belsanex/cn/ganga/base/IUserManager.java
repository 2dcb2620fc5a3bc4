/*
 * A channel's login and logout, reached by SFOnlineHelper through SdkHub.userManager(), with a
 * login listener registered per activity.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;

public interface IUserManager {
	void login(Activity activity, Object customParams);

	void logout(Activity activity, Object customParams);

	void setUserListener(Activity activity, SFOnlineLoginListener loginListener);
}
