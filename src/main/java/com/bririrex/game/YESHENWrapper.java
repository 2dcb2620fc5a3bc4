/*
 * Singleton bridge to the NoxSDKPlatform SDK: init reads appId and appKey from the proxy's
 * properties and starts the SDK, turning its init status into the proxy's initCallBack and setting
 * isInit, and login turns the SDK's login result into an SGResult for the user manager's listener.
 * Any logout the SDK reports is passed to the listener stored here.
 */
package com.bririrex.game;

import android.app.Activity;
import android.os.Bundle;

import com.bignox.sdk.NoxSDKPlatform;
import com.bignox.sdk.export.entity.KSAppEntity;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnInitListener;
import com.bignox.sdk.export.listener.OnLoginListener;
import com.bignox.sdk.export.listener.OnLogoutListener;
import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.model.SGResult;

public class YESHENWrapper {

	private static YESHENWrapper uniqueInstance = null;

	SGExitCallbackInf exitCallbackInf;

	int zId = 1;
	SGPayCallBackInf callback = null;
	public String gameName = null;

	/**
	 * Called from YESHENUserManagerImpl.setUserListener, which keeps this copy and the manager's
	 * in step.
	 */
	public void setUserListener(SGUserListenerInf userListener) {
		this.userListener = userListener;
	}

	public void setExitCallbackInf(SGExitCallbackInf exitCallbackInf) {
		this.exitCallbackInf = exitCallbackInf;
	}

	SGUserListenerInf userListener = null;
	/**
	 * Set only when init reports status 1005; YESHENActivityStubImpl checks it before resuming the
	 * SDK.
	 */
	public boolean isInit = false;

	public static YESHENWrapper instance() {
		if (null == uniqueInstance) {
			uniqueInstance = new YESHENWrapper();
		}

		return uniqueInstance;
	}

	void init(final Activity act) {
		// A missing key gives a null appId or appKey, which is passed to the SDK as it is.
		String appId = SGGameProxy.instance().mProperties.getProperty("appId");
		String appKey = SGGameProxy.instance().mProperties.getProperty("appKey");

		initSdk(act, appId, appKey);
	}

	private void initSdk(final Activity act, String appId, String appKey) {
		KSAppEntity appInfo = new KSAppEntity();
		appInfo.setAppId(appId);
		appInfo.setAppKey(appKey);
		// KSAppEntity appInfo, Activity activity, OnInitListener listener
		NoxSDKPlatform.init(appInfo, act, new OnInitListener() {
			@Override
			public void finish(NoxEvent<KSAppEntity> event) {
				// 1005 is the only status treated as success; 1003 and 1006 report
				// SGResult.unknown, and any other status reports nothing, so initCallBack may
				// never fire.
				switch (event.getStatus()) {
				case 1003:
					SGGameProxy.instance().initCallBack(SGResult.unknown);
					break;
				case 1005:
					isInit = true;
					SGGameProxy.instance().initCallBack(SGResult.succ);
					break;
				case 1006:
					SGGameProxy.instance().initCallBack(SGResult.unknown);
					break;
				default:
				}
			}
		});

		// The logout listener is registered right after init is requested, not inside the init
		// callback, and it reads the listener set through setUserListener, which must be set
		// before the SDK reports a logout.
		NoxSDKPlatform.getInstance().registerLogoutListener(new OnLogoutListener() {
			@Override
			public void finish(NoxEvent<KSUserEntity> event) {
				userListener.onLogout(SGResult.succ);
			}
		});
	}

	public void login(Activity activity, Bundle param) {

		NoxSDKPlatform.getInstance().noxLogin(new OnLoginListener() {
			@Override
			public void finish(NoxEvent<KSUserEntity> event) {
				KSUserEntity user = event.getObject();
				// On status 0 the uid, token and sign go into a bundle, which the proxy turns into
				// the login string sent with code 1000. Other statuses are reported as a failure
				// with that status as the code, once a user listener is set.
				if (event.getStatus() == 0) {
					String token = user.getAccessToken();
					String uid = user.getUid();
					String sign = user.getSign();
					Bundle bundle = new Bundle();
					bundle.putString("sign", sign);
					bundle.putString("token", token);
					bundle.putString("uid", uid);
					String succString = SGGameProxy.instance().getLoginSuccString(bundle);
					// The same string fills both message arguments of withCodeMsg.
					SGResult succResult = SGResult.withCodeMsg(1000, succString, succString);
					YESHENUserManagerImpl.instance().userListener.onLogin(succResult);
				} else if (YESHENUserManagerImpl.instance().userListener != null) {
					YESHENUserManagerImpl.instance().userListener.onLogin(SGResult.withCode(event.getStatus()));
				}

			}
		});
	}
}
