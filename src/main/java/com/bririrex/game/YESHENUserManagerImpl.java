/*
 * User manager backed by the NoxSDKPlatform SDK: it stores the game's user listener and shares it
 * with YESHENWrapper, delegates login to the wrapper, sends role data from the proxy's role map,
 * and reports SDK logout completion as a successful logout; both capability checks return false.
 */
package com.bririrex.game;

import android.app.Activity;
import android.os.Bundle;

import com.bignox.sdk.NoxSDKPlatform;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnLogoutListener;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.interf.SGUserManagerInf;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGRoleParam;

import java.util.Map;

public class YESHENUserManagerImpl implements SGUserManagerInf {

	static private YESHENUserManagerImpl uniqueInstance = null;
	public SGUserListenerInf userListener = null;

	public static YESHENUserManagerImpl instance() {
		if (null == uniqueInstance)
			uniqueInstance = new YESHENUserManagerImpl();

		return uniqueInstance;
	}

	/**
	 * The public constructor also overwrites the singleton, so the most recently built instance is
	 * the one instance() returns.
	 */
	public YESHENUserManagerImpl() {
		uniqueInstance = this;
	}

	@Override
	public void setUserListener(Activity activity, SGUserListenerInf listener) {
		// The listener is kept here and in the wrapper; the wrapper's login callback reads this
		// class's copy, while its registered logout listener reads its own.
		this.userListener = listener;
		YESHENWrapper.instance().setUserListener(listener);
	}

	@Override
	public boolean isHasUserCenter() {
		return false;
	}

	@Override
	public void userCenter(Activity activity) {
	}

	@Override
	public boolean isSupportChangeAccount() {
		return false;
	}

	@Override
	public void changeAccount(Activity activity, Bundle bundle) {
	}

	@Override
	public void roleUpgrade(Activity activity, SGRoleParam param) {
	}

	@Override
	public void roleCreate(Activity activity, SGRoleParam param) {
	}

	@Override
	public void reportOptData(Activity activity, SGRoleParam param) {
	}

	@Override
	public void submitExtendData(Activity act, Bundle bundle) {
		// Role data comes from the proxy's role map, not from the bundle; nothing is sent when the
		// map is null, and the last two arguments are fixed strings.
		Map<String, String> roleMap = SGGameProxy.instance().getRoleMap();
		if (roleMap != null) {
			NoxSDKPlatform.getInstance().noxSendGameInfo(roleMap.get("roleId"), roleMap.get("roleName"), roleMap.get("roleLevel"), roleMap.get("zoneId"), roleMap.get("zoneName"), "未知", "未知");

		}
	}

	@Override
	public void login(Activity activity, Bundle param) {
		YESHENWrapper.instance().login(activity, param);
	}

	@Override
	public void logout(Activity act, Bundle bundle) {
		NoxSDKPlatform.getInstance().noxLogout(new OnLogoutListener() {
			@Override
			public void finish(NoxEvent<KSUserEntity> event) {
				// Whatever status the SDK reports, the listener is given SGResult.succ.
				userListener.onLogout(SGResult.succ);
			}
		});
	}

	@Override
	public void showFloatMenu(Activity activity) {
	}

	@Override
	public void hideFloatMenu(Activity activity) {
	}

}
