/*
 * Lazily created singleton activity stub that forwards lifecycle calls to SGActivityStubBase and
 * ties the NoxSDKPlatform SDK into them: onCreate shows a splash dialog and initialises
 * YESHENWrapper once the dialog reports its result, while resume and pause are passed on to the
 * SDK.
 */
package com.bririrex.game;

import android.app.Activity;

import com.bignox.sdk.NoxSDKPlatform;
import com.bririrex.game.model.SGVar;

public class YESHENActivityStubImpl extends SGActivityStubBase {

	private static YESHENActivityStubImpl uniqueInstance = null;

	public static YESHENActivityStubImpl instance() {
		if (null == uniqueInstance) {
			uniqueInstance = new YESHENActivityStubImpl();
		}
		return uniqueInstance;
	}


	public void onCreate(final Activity context) {
		super.onCreate(context);
		SplashDialog.show(context, SGVar.orientation,new SplashDialog.ICallBack() {
			@Override
			public void onResult() {
				YESHENWrapper.instance().init(context);
			}
		});
	}

	public void onDestroy(Activity context) {
		super.onDestroy(context);
	}

	public void onStop(Activity context) {
		super.onStop(context);
	}

	public void onStart(Activity context) {
		super.onStart(context);
	}

	public void onResume(Activity activity) {
		super.onResume(activity);
		// noxResume only runs after the wrapper's init callback has set isInit; onPause below
		// calls noxPause without that check.
		if(YESHENWrapper.instance().isInit){
			NoxSDKPlatform.getInstance().noxResume();
		}
	}

	public void onPause(Activity activity) {
		super.onPause(activity);
		NoxSDKPlatform.getInstance().noxPause();
	}
}
