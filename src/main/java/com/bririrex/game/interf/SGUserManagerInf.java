/*
 * Contract that a channel adapter implements; the two boolean queries report optional features,
 * and every other method takes the calling Activity.
 */
package com.bririrex.game.interf;

import android.app.Activity;
import android.os.Bundle;

import com.bririrex.game.model.SGRoleParam;

/**
 * A channel's account side: login, logout, user centre, float menu and role data.
 */
public interface SGUserManagerInf {

	/**
	 * Login and logout results reach this listener as SGResult values.
	 */
	void setUserListener(Activity activity, SGUserListenerInf listener);

	boolean isHasUserCenter();

	void userCenter(Activity activity);

	boolean isSupportChangeAccount();

	void changeAccount(Activity activity, Bundle bundle);

	/**
	 * Role create, role upgrade and data report all take the same SGRoleParam fields.
	 */
	void roleUpgrade(Activity activity, SGRoleParam param);

	void roleCreate(Activity activity, SGRoleParam param);

	void reportOptData(Activity activity, SGRoleParam param);

	void submitExtendData(Activity act, Bundle bundle);

	void login(Activity activity, Bundle param);

	void logout(Activity act, Bundle bundle);

	void showFloatMenu(Activity activity);

	void hideFloatMenu(Activity activity);
}
