/*
 * Wraps the game's callback for the login screen: code 2 sets GardaTroConfig.isLogin, then every
 * code and result is forwarded to the SDK's callback when one is set.
 */
package com.gardatro.sdk;

import com.gardatro.sdk.interfaces.IGardaTroCallBack;
import com.gardatro.sdk.model.GardaTroConfig;

final class LoginCallback implements IGardaTroCallBack {
	final GardaTroGameSDK outer;
	LoginCallback(GardaTroGameSDK sdk){
		 outer = sdk;
	}
	
	@Override
	public final void callBack(int code, Object result){
		if(code == 2){
			GardaTroConfig.isLogin = true;
		}
		
		if(outer.callBack != null){
			outer.callBack.callBack(code, result);
		}
	}
		
}
