/*
 * Bridges the host activity's lifecycle to the SDK proxy. onCreate configures and initializes the
 * SDK from GardatroData, registers the user listener and forwards creation, and the other
 * lifecycle callbacks forward directly. Initialization finishes asynchronously: its callback
 * stores the result in the static initStatus read by isInit. When the class named by STRING_NAME_1
 * can be loaded, the callback also reports success or fail to the listener from
 * InitListenerFactory. applicationInit and applicationDestroy do nothing here.
 */
package com.belsanex.cn.ganga.gardatro.stub;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bririrex.game.SGGameProxy;
import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.model.SGGameConfig;
import com.bririrex.game.model.SGResult;
import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.gardatro.resource.GardatroData;

import java.util.Iterator;
import java.util.List;

public class ActivityStubImpl implements IActivityStub {

	private Activity mActivity;
	private final static byte[] STRING_NAME_1 = { 99, 111, 109, 46, 115, 110,
			111, 119, 102, 105, 115, 104, 46, 99, 110, 46, 103, 97, 110, 103,
			97, 46, 98, 97, 115, 101, 46, 73, 73, 110, 105, 116, 76, 105, 115,
			116, 101, 110, 101, 114 };

	@Override
	public void applicationDestroy(Activity activity) {
		
	}

	@Override
	public void applicationInit(Activity activity) {
		
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {

		SGGameProxy.instance().onActivityResult(activity, requestCode,
				resultCode, data);

	}

	@Override
	public void onCreate(Activity activity) {
		
		initSdk( activity);
		SGGameProxy.instance().setUserListener(activity,
				UserManagerImpl.getUserListener());
		SGGameProxy.instance().applicationInit(activity);
		SGGameProxy.instance().onCreate(activity);
		Log.e("gardatro", "oncreate");
	}

	/**
	 * Stays false until the SDK init callback reports success, and is set back to false by any
	 * later failed or null result.
	 */
	private static boolean initStatus = false;
	public static boolean isInit(){
		return initStatus;
	}
	
	/**
	 * Every config value comes from GardatroData, so fields it never read keep their defaults: env
	 * 0 selects debug mode with the test location, and appID and signkey stay null.
	 */
	private void initSdk(final Activity activity) {
		SGGameProxy.instance().onCreate(activity);
		SGGameConfig config = new SGGameConfig();

		if (GardatroData.instance().env == 0) {
			config.setDebugState(true);
			config.setLocation("test");
		} else {
			config.setDebugState(false);
			config.setLocation("cn");
		}

		// The orientation passed is the stored screen value plus one, so 0 becomes 1 and 1 becomes
		// 2.
		config.setorientation(GardatroData.instance().screen + 1);

		String productId = GardatroData.instance().appID;
		String signkey = GardatroData.instance().signkey;

		config.setProductId(productId);
		config.setSignKey(signkey);

		SGGameProxy.instance().initWithConfig(activity, config,
				new SGCommonResult() {

					@Override
					public void onComplete(SGResult sgResult, Bundle bundle) {

						if (sgResult != null && sgResult.isOK()) {
							Log.e("gardatro", "init success!");
							if(isInitListenerSupport(activity) &&  InitListenerFactory.getInitListener()!=null){
								InitListenerFactory.getInitListener().onResponse(  "success", "");
							}

							initStatus = true;
							
						} else {
							
							if(isInitListenerSupport(activity) && InitListenerFactory.getInitListener()!=null ){
								InitListenerFactory.getInitListener().onResponse(  "fail", "");
							}
							
							 
							initStatus = false;
							
						}

					}
				});
	}
	/**
	 * Returns true only when the activity's class loader can load the class whose name is held in
	 * STRING_NAME_1. A load failure is logged as a warning and yields false, so the init listener
	 * is skipped.
	 */
	private static boolean isInitListenerSupport(Activity activity){
		
		try {

			ClassLoader cl= activity.getClassLoader();
			Object v = cl.loadClass(IUtils.bytesToString(STRING_NAME_1));
			
			if(v!=null){
				return true;
			}
			
		} catch (Exception e) {
			Log.w("gardatro",
					 IUtils.bytesToString(STRING_NAME_1)
							+ " not found");
		}
		
		return false;
	}

	@Override
	public void onDestroy(Activity activity) {

		SGGameProxy.instance().onDestroy(activity);

	}

	@Override
	public void onNewIntent(Intent intent) {
		SGGameProxy.instance().onNewIntent(intent);
		
	}

	@Override
	public void onPause(Activity activity) {
		
		SGGameProxy.instance().onPause(activity);

	}

	@Override
	public void onRestart(Activity activity) {
		SGGameProxy.instance().onRestart(activity);
		
	}

	@Override
	public void onResume(Activity activity) {
		
		SGGameProxy.instance().onResume(activity);

	}

	@Override
	public void onStop(Activity activity) {
		
		SGGameProxy.instance().onStop(activity);

	}

	/**
	 * Reports whether a running process whose name equals the application's package name has
	 * foreground importance; a null process list counts as not in the foreground.
	 */
	public boolean isAppOnForeground(Activity activity) {
		// Returns a list of application processes that are running on the
		// device
		ActivityManager activityManager = (ActivityManager) activity
				.getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE);
		String packageName = activity.getApplicationContext().getPackageName();

		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		Iterator<RunningAppProcessInfo> iterator = appProcesses.iterator();
		while (iterator.hasNext()) {
			RunningAppProcessInfo appProcess = iterator.next();
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}
}
