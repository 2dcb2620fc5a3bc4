/*
 * Routes game and activity calls to one SDKAn_Base instance held by a lazily created singleton.
 * Most calls are forwarded only after the SDK reports IsInit, which applicateInit switches on, so
 * calls made earlier are silently dropped; a few lifecycle and launch calls skip that check. SDK
 * exceptions are caught and logged, and getters fall back to 0, an empty Bundle, null or false.
 * Game-side requests can also be queued with putMessage. Its handler decodes the message code and
 * calls the matching method on the singleton, using MainContext.Instance as context.
 */
package com.zenrario.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.hg.sdksupport.ISDKCallBack;
import com.hg.sdksupport.SDKPay;
import com.hg.sdksupport.SDKUser;
import com.zenrario.core.MainContext;
import com.rennonix.hg.SDKAn_Base;

import org.json.JSONObject;

public class GameProxy {

	/**
	 * Message codes run from 0 to 6 in declaration order. The handler switch below has no case for
	 * MSG_SHOWCENTER, so such a message falls to default and does nothing.
	 */
	public static final int MSG_LOGIN = 0;
	public static final int MSG_LOGOUT = MSG_LOGIN + 1;
	public static final int MSG_PAY = MSG_LOGOUT + 1;
	public static final int MSG_DOCHARGE = MSG_PAY + 1;
	public static final int MSG_SETEXTRA = MSG_DOCHARGE + 1;
	public static final int MSG_SHOWCENTER = MSG_SETEXTRA + 1;
	public static final int MSG_TAKEACTION = MSG_SHOWCENTER + 1;
	
	/**
	 * Every forwarding method uses this one object, and its IsInit flag gates most calls.
	 */
	private SDKAn_Base m_sdk = new SDKAn_Base();
	
	private static GameProxy m_uniqueInstance = null;
	
	private static final String TAG = "SDKPROXY";
	
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that first loads this
	 * class. That thread must have a Looper, and all queued messages run on it.
	 */
	private static Handler m_handler = new GameProxyHandler();
	
	/**
	 * Creates the instance on the first call; later calls return the same object, so m_sdk and its
	 * init flag are shared by all callers.
	 */
	public static GameProxy getInstance() {
		if (m_uniqueInstance == null) {
			m_uniqueInstance = new GameProxy();
		}
		
		return m_uniqueInstance;
	}
	
	/**
	 * Not gated by IsInit. It returns 0 if the SDK throws, which callers cannot tell apart from a
	 * real 0.
	 */
	public int GetSDKData(int nValueId) {
		try {
			return m_sdk.GetData(nValueId);
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "GetSDKData catch exception");
		}
		return 0;
	}
	
	/**
	 * Reports true when there is no SDK object; otherwise it defers to the SDK.
	 */
	public boolean IsLaunchActivityFst() {
		if (m_sdk == null) {
			return true;
		}
		return m_sdk.IsLaunchActivityFst();
	}
	
	public void TakeAction(Context mainActivity, int actionType) {
		try {
			// Before applicateInit, the action is dropped without a log entry.
			if(m_sdk.IsInit()){
				m_sdk.TakeAction(mainActivity, actionType);
			}
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "TakeAction catch exception");
		}
	}
	
	//不检查初始化状态，直接调用
	public void TakeActionDirect(Context mainActivity, int actionType) {
		try {
			if(m_sdk!=null){
				m_sdk.TakeAction(mainActivity, actionType);
			}
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "TakeActionDirect catch exception");
		}
	}

	public void applicateDestroy(Context context) {
		try {
			if(m_sdk.IsInit()){
				m_sdk.applicateDestroy(context);
			}
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "applicateDestroy catch exception");
		}
	}

	/**
	 * The init flag is set before the SDK's own init runs, so a second call is skipped even if the
	 * first one threw. The given listener is wrapped in LocUserListener, which calls it back from
	 * onInitEnd and also turns user events into native callbacks.
	 */
	public void applicateInit(Context context, ISDKCallBack initEndListener) {
		try {
			if(!m_sdk.IsInit()){
				m_sdk.SetInit(true);
				LocUserListener user_listener = new LocUserListener(initEndListener);
				m_sdk.applicateInit(context, user_listener);
			}
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "applicateInit catch exception");
		}
	}
	
	/**
	 * Runs without the IsInit check, so it reaches the SDK even before applicateInit; the same
	 * holds for applictionAttachContext below.
	 */
	public void applicationCreate(Context context) {
		try {
			m_sdk.applicationCreate(context);
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "applicationCreate catch exception");
		}
	}
	
	public void applictionAttachContext(Context context) {
		try {
			m_sdk.applictionAttachContext(context);
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "applictionAttachContext catch exception");
		}
	}

	public void doCharge() {
		try {
			if(m_sdk.IsInit()){
				m_sdk.doCharge();
			}
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "doCharge catch exception");
		}
	}
	
	/**
	 * Falls back to a new empty Bundle when the SDK is uninitialized or throws.
	 */
	public Bundle getOutBundle() {
		try {
			if(m_sdk.IsInit()){
				return m_sdk.getOutBundle();
			}
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "setOutBundle catch exception");
		}
		return new Bundle();
	}

	/**
	 * Returns null before init or on error, so callers must check the result; getUser below
	 * behaves the same way.
	 */
	public SDKPay getSDKPay() {
		try {
			if(m_sdk.IsInit()){
				return m_sdk.getSDKPay();
			}
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "getSDKPay catch exception");
		}
		return null;
	}
	
	public SDKUser getUser() {
		try {
			if(m_sdk.IsInit()){
				return m_sdk.getUser();
			}
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "getUser catch exception");
		}
		return null;
	}
	
	public void login(Context context, int loginType, String session) {
		try {
			if(m_sdk.IsInit()){
				m_sdk.login(context, loginType, session);
			}
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "login catch exception");
		}
	}
	
	public void logout(Context context, String session) {
		try {
		if(m_sdk.IsInit()){
			m_sdk.logout(context, session);
		}
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "logout catch exception");
		}
	}

	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		try {
			if(m_sdk.IsInit()){
				m_sdk.onActivityResult(context, requestCode, resultCode, data);
			}
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "onActivityResult catch exception");
		}
	}
	
	public void onCreate(Context context) {
		try {
			if(m_sdk.IsInit()){
				m_sdk.onCreate(context);
			}
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "onCreate catch exception");
		}
	}

	public void onDestroy(Context context) {
		try {
			if(m_sdk.IsInit()){
				m_sdk.onDestroy(context);
			}
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "onDestroy catch exception");
		}
	}
	
	/**
	 * Skips the init check, and an exception yields false without logging.
	 */
	public boolean onLauchFirstAnimationEnd(Context context,
			ISDKCallBack initEndListener) {
		try {
			if(m_sdk!=null){
				return m_sdk.onLauchFirstAnimationEnd(context,initEndListener);
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}
	
	public void onNewIntent(Context context, Intent data) {
		try {
			if(m_sdk!=null){
				m_sdk.onNewIntent(context, data);
			}
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "onActivityResult catch exception");
		}
	}
	
	public void onPause(Context context) {
		try {
			if(m_sdk.IsInit()){
				m_sdk.onPause(context);
			}
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "onPause catch exception");
		}
	}

	public void onRestart(Context context) {
		try {
			if(m_sdk.IsInit()){
				m_sdk.onRestart(context);
			}
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "onRestart catch exception");
		}
	}

	public void onResume(Context context) {
		try {
			if(m_sdk.IsInit()){
				m_sdk.onResume(context);
			}
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "onResume catch exception");
		}
	}

	public void onStart(Context context) {
		try {
			if(m_sdk.IsInit()){
				m_sdk.onStart(context);
			}
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "onStart catch exception");
		}
	}

	public void onStop(Context context) {
		try {
			if(m_sdk.IsInit()){
				m_sdk.onStop(context);
			}
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "onStop catch exception");
		}
	}
	
	/**
	 * The amount is an int here, and the call is dropped if the SDK is not yet initialized.
	 */
	public void pay(String good, String rechargeId, int money) {
		try {
			if(m_sdk.IsInit()){
				m_sdk.pay(good, rechargeId, money);
			}
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "pay catch exception");
		}
	}
	
	/**
	 * Queues the message for the handler's thread. PAY, SETEXTRA and TAKEACTION messages must
	 * carry an SDKMsgParam in obj, and LOGIN reads arg1 as the login type. For example,
	 * what=MSG_PAY with strParam1 "g1", strParam2 "r9" and nParam 600 becomes pay("g1", "r9",
	 * 600).
	 */
	public void putMessage(Message msg) {
		try {
			m_handler.sendMessage(msg);
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "putMessage catch exception");
		}
	}
	
	/**
	 * roleInfo and chg_level values are JSON that is split into separate SDK keys, and each set
	 * ends with a marker entry. Any other key is passed through unchanged. Nothing is sent before
	 * init.
	 */
	public void setExtraData(String key, String value) {
		try {
			if(m_sdk.IsInit()){
				
				if(key.equals("roleInfo"))
				{
					try{
						// optString turns absent fields into empty strings, so
						// {"roleId":"7","zoneId":"2"} sends roleId "7", zoneId "2" and "" for
						// every other field. A throw partway through leaves the later keys unsent.
						JSONObject params = new JSONObject(value);
						m_sdk.setExtraData("roleId", params.optString("roleId"));
						m_sdk.setExtraData("roleLevel", params.optString("roleLevel"));
						m_sdk.setExtraData("zoneId", params.optString("zoneId"));
						m_sdk.setExtraData("zoneName", params.optString("zoneName"));
						m_sdk.setExtraData("balance", params.optString("balance"));
						m_sdk.setExtraData("vip", params.optString("vip"));
						m_sdk.setExtraData("partyName", params.optString("partyName"));
						m_sdk.setExtraData("roleName", params.optString("roleName"));
						m_sdk.setExtraData("partyName", params.optString("partyName"));
						m_sdk.setExtraData("CTime", params.optString("CTime"));
						m_sdk.setExtraData("skduid", params.optString("skduid"));
						// The marker goes last, after every role field has been set.
						m_sdk.setExtraData("roleInfo", "loginEnd");
					}catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else if (key.equals("chg_level"))
				{
					try
					{
						JSONObject params = new JSONObject(value);
						// newLevel and chgTime are renamed to the SDK's roleLevel and levChgTime
						// keys before the chg_level marker is sent.
						m_sdk.setExtraData("roleLevel", params.optString("newLevel"));
						m_sdk.setExtraData("levChgTime", params.optString("chgTime"));
						m_sdk.setExtraData("chg_level", "chg_level");
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				else
				{
					m_sdk.setExtraData(key, value);
				}
			}
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "setExtraData catch exception");
		}
	}
	
	public void setOutBundle(Bundle bundle) {
		try {
			if(m_sdk.IsInit()){
				m_sdk.setOutBundle(bundle);
			}
		} catch (Exception e) {
			Log.e(GameProxy.TAG, "setOutBundle catch exception");
		}
	}
	
	/**
	 * The class is static, so it holds no reference to a GameProxy; each case fetches the
	 * singleton instead.
	 */
	private static class GameProxyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOGIN:
			{
				// arg1 is the login type, and the session string is fixed.
				getInstance().login(MainContext.Instance, msg.arg1, "login");
				break;
			}
			case MSG_LOGOUT:
			{
				getInstance().logout(MainContext.Instance, "logout");
				break;
			}
			case MSG_PAY:
			{
				// strParam1 is the good, strParam2 is the recharge id and nParam is the amount.
				SDKMsgParam param = (SDKMsgParam)msg.obj;
				getInstance().pay(param.strParam1, param.strParam2, param.nParam);
				break;
			}
			case MSG_DOCHARGE:
			{
				getInstance().doCharge();
				break;
			}
			case MSG_SETEXTRA:
			{
				SDKMsgParam param = (SDKMsgParam)msg.obj;
				// strParam1 and strParam2 become the key and value, so roleInfo and chg_level JSON
				// is expanded here as well.
				getInstance().setExtraData(param.strParam1, param.strParam2);
				break;
			}
			case MSG_TAKEACTION:
			{
				SDKMsgParam param = (SDKMsgParam)msg.obj;
				getInstance().TakeAction(MainContext.Instance, param.nParam);
				break;
			}
			
			default:
			{
				break;
			}
			}
			super.handleMessage(msg);
		}
	}
}
