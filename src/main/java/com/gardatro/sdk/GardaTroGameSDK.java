/*
 * Public entry point a game calls to initialize the SDK, open the login and payment screens, log
 * out, and show or hide the floating service. Calls are gated by static flags in GardaTroConfig:
 * init sets isInit, which login requires, and LoginCallback sets isLogin, which pay, logout and
 * showFloat require. Results go back through the game's callback held in the superclass, which is
 * handed to the started activities through their static callBack fields.
 */
package com.gardatro.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.gardatro.sdk.engine.GardaTroCore;
import com.gardatro.sdk.interfaces.IGardaTroCallBack;
import com.gardatro.sdk.model.GardaTroConfig;
import com.gardatro.sdk.model.GardaTroGameSetting;
import com.gardatro.sdk.model.GardaTroPayInfo;
import com.gardatro.sdk.service.GardaTroFloatService;
import com.gardatro.sdk.utils.GardaTroResourceUtil;
import com.gardatro.sdk.utils.GardaTroUtils;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;
import com.gardatro.sdk.view.activity.GardaTroPayActivity;
import com.gardatro.sdk.weight.GardaTroProgressDialog;
import com.gardatro.sdk.weight.GardaTroToast;

public class GardaTroGameSDK extends GardaTroGameCommon {
	private static GardaTroGameSDK instance;
	public static WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
	
	/**
	 * Lazily creates the shared instance, checking again under the class lock so two threads that
	 * both pass the first check still create only one.
	 */
	public static GardaTroGameSDK getInstance(){
		if(GardaTroGameSDK.instance == null){
			synchronized(GardaTroGameSDK.class){
				if(GardaTroGameSDK.instance == null){
					GardaTroGameSDK.instance = new GardaTroGameSDK();
				}
			}
		} 
		return GardaTroGameSDK.instance;
	}
	
	/**
	 * Any exception from the config setup or the core init is reported as code -1, and success is
	 * reported as code 1. The isInit flag is written only inside the callback checks, so it
	 * changes only when a callback was registered.
	 */
	public void init(final Activity activity, GardaTroGameSetting gameSetting, 
			IGardaTroCallBack back) {
		try{
			super.initConfig(gameSetting, back);
			
			// GardaTroCore must get this context before any request, because every request reads
			// device and package details from it.
			GardaTroCore.instance().init(activity.getApplicationContext());
			
			if(super.callBack != null){
				GardaTroConfig.isInit = true;
				super.callBack.callBack(1, activity.getString(
						GardaTroResourceUtil.getString(activity, "ly_code_init_succ")));
			}
		}catch(Exception e){
			if(super.callBack != null){
				GardaTroConfig.isInit = false;
				super.callBack.callBack(-1, activity.getString(
						GardaTroResourceUtil.getString(activity, "ly_code_init_err")));
			}
		}
	}

	public void login(Activity activity) {
		if(!GardaTroConfig.isInit){
			GardaTroToast.showMessage(activity, activity.getString(
					GardaTroResourceUtil.getString(activity, "ly_code_no_init")));
			return;
		}
		
		// This is set before the activity starts so the login screen reports through
		// LoginCallback, which marks the session logged in before it forwards to the game.
		GardaTroMainActivity.callBack = new LoginCallback(this);
		
		activity.startActivity(new Intent(activity, GardaTroMainActivity.class));
	}

	public void pay(Activity activity, GardaTroPayInfo payInfo) {
		if(!GardaTroConfig.isLogin){
			GardaTroToast.showMessage(activity, activity.getString(
					GardaTroResourceUtil.getString(activity, "ly_code_no_login")));
			return;
		}
		
		if(payInfo == null || GardaTroUtils.isNullOrEmpty(payInfo.getCallbackUrl())){
			GardaTroToast.showMessage(activity, activity.getString(
					GardaTroResourceUtil.getString(activity, "ly_code_param_err")));
			return;
		}
		
		// Payment results go straight to the game's callback, and the pay info reaches the
		// activity serialized under the "info" key.
		GardaTroPayActivity.callBack = super.callBack;
		Intent intent = new Intent(activity, GardaTroPayActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", payInfo);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	public void logout(final Activity activity) {
		if(!GardaTroConfig.isLogin){
			GardaTroToast.showMessage(activity, activity.getString(
					GardaTroResourceUtil.getString(activity, "ly_code_no_login")));
			return;
		}
		
		// The user cannot dismiss the dialog, and it is handed to LogoutCallback together with the
		// activity while the request runs asynchronously.
		final GardaTroProgressDialog loadingDialog = GardaTroProgressDialog.createDialog(activity);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		GardaTroCore.instance().logout(new LogoutCallback(this, activity, loadingDialog));
	}
	
	public void showFloat(Activity activity) {
		if(!GardaTroConfig.isLogin){
			GardaTroToast.showMessage(activity, activity.getString(
					GardaTroResourceUtil.getString(activity, "ly_code_no_login")));
			return;
		}
		
		activity.startService(new Intent(activity, GardaTroFloatService.class));
		GardaTroConfig.isShowFloat = true;
	}

	public void hideFloat(Activity activity) {
		activity.stopService(new Intent(activity, GardaTroFloatService.class));
		GardaTroConfig.isShowFloat = false;
	}

}
