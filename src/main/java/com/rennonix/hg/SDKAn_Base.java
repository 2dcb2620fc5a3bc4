/*
 * Adapts the game's SDKAn_Obj interface to SFOnlineHelper, forwarding lifecycle, login, logout,
 * pay and exit calls and reporting results back through m_userListener. applicateInit must come
 * first to set m_mainContext and m_userListener. A successful onCreate init then registers
 * loginCB, and a successful login builds m_user and sets channelID. Role keys passed to
 * setExtraData dereference m_user, so they require that login. channelID picks the
 * channel-specific branches in pay and setExtraData, and payCB updates the m_pay built by the
 * latest pay call.
 */
package com.rennonix.hg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hg.sdksupport.SDKAn_Obj;
import com.hg.sdksupport.SDKAn_Type;
import com.hg.sdksupport.SDKPay;
import com.hg.sdksupport.SDKUser;
import com.hg.sdksupport.SDKUserListener;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKAn_Base extends SDKAn_Obj{
	/**
	 * Set by applicateInit and used for login, logout, pay and data reports; lifecycle calls use
	 * the context passed to them instead.
	 */
	public Activity m_mainContext = null;

	public SDKUser m_user = null;
	public SDKPay m_pay = null;
	public SDKUserListener m_userListener = null;
	
	/**
	 * Empty until a login succeeds, so before that no channel-specific branch can match.
	 */
	private String channelID = "";
	
	private String m_curPayGoodsID = "null";

	public void setExtraData(String key, String value){ 
		// The key must be non-null since equals is called on it; exactly one branch runs, and
		// unknown keys are only logged.
		if(key.equals("chzurl"))  
		{ 
			ChzUrl=value; 
		}
		else if(key.equals("GoodsID"))  
		{
			m_curPayGoodsID = value;
		}
		else if(key.equals("roleId"))  
		{
			m_user.setRoleId(value); 
		}
		else if(key.equals("roleLevel"))
		{
			m_user.setRoleLevel(value);

			// A levelup snapshot of every role field currently in m_user is sent only after
			// roleInfo has set canLsnData in this login, and only for one channel id.
			if(canLsnData  && channelID.equals("{D36DBB44-FCE1ACC6}"))
			{
				try{
	        		JSONObject jo = new JSONObject();
	            	jo.put("roleId", m_user.getRoleId());
        			jo.put("roleName", m_user.getRoleName());
        			jo.put("roleLevel", m_user.getRoleLevel());						
        			jo.put("roleBalance", m_user.getBalance());  
        			jo.put("roleVip", m_user.getVip());
        			jo.put("roleUserParty", m_user.getPartyName());    
        			jo.put("zoneId", m_user.getZoneId());  
        			jo.put("zoneName", m_user.getZoneName());
	  		
            		SFOnlineHelper.setData(m_mainContext, "levelup", jo.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		else if(key.equals("zoneId"))
		{
			m_user.setZoneId(value);
		}
		else if(key.equals("zoneName"))
		{
			m_user.setZoneName(value);
		}  
		else if(key.equals("balance"))
		{
			m_user.setBalance(value);
		}
		else if(key.equals("vip"))
		{
			m_user.setVip(value);
		}
		else if(key.equals("partyName"))
		{
			m_user.setPartyName(value);
		}
		else if(key.equals("roleName"))
		{
			m_user.setRoleName(value);
		}
		else if(key.equals("CTime"))
		{
			m_user.SetCreateTime(value);
		}
		else if(key.equals("roleInfo"))
		{
			// Setting the flag first makes the canLsnData test below always true here, so only the
			// channel id decides whether the JSON reports are sent.
			canLsnData = true;

			SFOnlineHelper.setRoleData(m_mainContext, m_user.getRoleId(), m_user.getRoleName(), m_user.getRoleLevel(), m_user.getZoneId(), m_user.getZoneName());

			if(canLsnData  && channelID.equals("{D36DBB44-FCE1ACC6}"))
			{
				try {
					JSONObject jo = new JSONObject();
					jo.put("roleId", m_user.getRoleId());
					jo.put("roleName", m_user.getRoleName());
					jo.put("roleLevel", m_user.getRoleLevel());
					jo.put("roleBalance", m_user.getBalance());
					jo.put("roleVip", m_user.getVip());
					jo.put("roleUserParty", m_user.getPartyName());    
					jo.put("zoneId", m_user.getZoneId());  
					jo.put("zoneName", m_user.getZoneName());    

					// createrole is sent only if fstCreateRole arrived since the last login; the
					// flag is not cleared here, so each further roleInfo resends it until the next
					// login.
					if(isFstCreateRole)
					{
	            		SFOnlineHelper.setData(m_mainContext, "createrole", jo.toString());    
					}

	            	SFOnlineHelper.setData(m_mainContext, "reportOptData",	jo.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}	       
			}
		}
		else if(key.equals("levChgTime"))
		{
			m_user.setLevChgTime(value);
		}
		else if(key.equals("chg_level"))
		{
		}                         
		else if(key.equals("fstCreateRole"))
		{
			isFstCreateRole = true;
		}
		else          
		{      
	    	Log.v("setExtraData", "XX ERROR XX");
		}           
	}

	public void pay(String good, String rechargeId, int money) {
		// Each call replaces m_pay, so a payCB result that arrives later updates whichever order
		// was started last.
		m_pay = new SDKPay();

		// Starts as failed (1) and only payCB.onSuccess sets it to 0.
		m_pay.setStatus(1);//return 0--success 1--failed
		                   //设置支付状态       1为支付失败 0为支付成功 
		m_pay.setRecharge_id(rechargeId);
		m_pay.setMoney(money);
		m_pay.setGood(good);
  
		// This channel uses payExtend with a custom-price JSON {"paytype":"customprice"} and a
		// fixed item name and id. Every other channel uses plain pay with the good argument.
		if(channelID.equals("{90636300-3FC9CACC}")){ 
			Log.e("xxx","xxxxxxxxxxxx chongchong pay");
			JSONObject jo = new JSONObject();
			try {
				jo.put("paytype", "customprice");
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.e("xxx","xxxx " + jo.toString());

			// ChzUrl is whatever setExtraData("chzurl") stored last, or null if that key was never
			// set.
			SFOnlineHelper.payExtend(m_mainContext, (int)m_pay.getMoney(), "元宝", "109672",  jo.toString(),   
									 1, m_pay.getRecharge_id(), ChzUrl, payCB);
		}
		else
		{
			SFOnlineHelper.pay(m_mainContext, (int)m_pay.getMoney(), m_pay.getGood(), 1, m_pay.getRecharge_id(), ChzUrl, payCB);
		}
	}

	public  void ShowCenter(Context context){
	}
	
	private String ChzUrl = null;
	public  void login(Context context, int loginType, String userData)
	{
		// Clears the role-report flags so reports from a previous session stay off until the new
		// session sends roleInfo.
		canLsnData = false;
		isFstCreateRole = false;
			
		SFOnlineHelper.login(m_mainContext, "Login");
	}

	public void logout(Context context, String userData) {
		SFOnlineHelper.logout(m_mainContext, "LoginOut");
	}    

	public void applicateInit(Context mainContext,
			SDKUserListener userListener) {
		// The context must be an Activity, or the cast throws ClassCastException.
		m_mainContext = (Activity)mainContext;
		m_userListener = userListener;
	}
	
	public SDKUser getUser() {
		return m_user;
	}

	public void exit(Context context) { 
	}

	public void doCharge() { 
	}
	public SDKPay getSDKPay() { 
		return m_pay;
	}

	@Override
	public void applictionAttachContext(Context context) {
		
	}
	public void applicateDestroy(Context context) {
		
	}
	@Override
	public void applicationCreate(Context context) {
		
	}   
	
	public void TakeAction(Context context, int actionType) {
		// Only the show-exit action is handled; any other action type does nothing.
		if(actionType == SDKAn_Type.esatShowExit) 
			SFOnlineHelper.exit((Activity)context, new SFOnlineExitListener() {
				@Override
				public void onSDKExit(boolean hasNoExiterProvide) {
					if(hasNoExiterProvide){ 
						m_userListener.onSdkExitCheck();
						m_userListener.ExitProcess(); 
					}
				}
				@Override
				public void onNoExiterProvide() {
					m_userListener.ShowMyExit();
				}
			});
	}
	
	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		
	}
   
	public void onDestroy(Context context) {
		SFOnlineHelper.onDestroy((Activity)context);
	}

	public void onPause(Context context) {
		SFOnlineHelper.onPause((Activity)context);
	}

	public void onRestart(Context context) {
		SFOnlineHelper.onRestart((Activity)context);     
	}

	public void onResume(Context context) {
		SFOnlineHelper.onResume((Activity)context);
	}

	public void onStart(Context context) {
		
	}

	public void onStop(Context context) {
		SFOnlineHelper.onStop((Activity)context);
	}
	
	public void onCreate(Context context) {
		
		// The status is compared case-insensitively. On success the login listener is registered
		// and the game is told init ended; on fail nothing is registered or reported.
		SFOnlineHelper.onCreate(	(Activity)context,  
    									new SFOnlineInitListener() {
											@Override
											public void onResponse(String status, String statusMsg) {
												if (status.equalsIgnoreCase("success")) 
												{
													SFOnlineHelper.setLoginListener(m_mainContext, loginCB);
													m_userListener.onInitEnd();
												}
												else if (status.equalsIgnoreCase("fail")) 
												{
													
												} 
											}
    										});
	}
	
	/**
	 * Field initializers run before any method, so this listener exists by the time onCreate's
	 * callback registers it.
	 */
	private SFOnlineLoginListener loginCB = 	new SFOnlineLoginListener() {
												@Override
												public void onLoginFailed(String msg, Object customParams) {
													m_userListener.onLoginFailed(SDKAn_Type.CODE_LOGIN_FAILED);
												}
											
												@Override
												public void onLoginSuccess(SFOnlineUser user, Object customParams) {
													try{
														channelID = user.getChannelId();
									
														m_user = new SDKUser();
														m_user.setState(0);
														// Same number as SDKConstant.CUR_SDK_TYPE.
														m_user.setChannel_id("16");
														m_user.setSDKAccountID(user.getChannelUserId());
														// Session is the URL-encoded token plus the channel
														// id; token "a b+c" with channel X gives
														// "a+b%2Bc&sdkid=X". If this throws, the error is
														// printed and the listener is not told about the
														// login.
														m_user.setSession((URLEncoder.encode(user.getToken(), "UTF-8") + "&sdkid=" + user.getChannelId()));
														
														m_userListener.onLoginSuccess(m_user);
													}
													catch (Exception e) {
														e.printStackTrace();
													}
												}
											
												@Override
												public void onLogout(Object customParams) {
													m_userListener.onLogout(SDKAn_Type.CODE_LOGOUT);
												}
											};
	
	private SFOnlinePayResultListener payCB  = 	new SFOnlinePayResultListener() {
													@Override
													public void onFailed(String msg) {
														// Failure reports code 1 to the game, matching the
														// status stored on m_pay.
														m_pay.setStatus(1);//return 0--success 1--failed
														m_userListener.onPayFail(1);
													}
													
													@Override
													public void onSuccess(String msg) {
														m_pay.setStatus(0);//return 0--success 1--failed
														m_userListener.onPaySuccess(m_pay);
													}

													@Override
													public void onOderNo(String orderNo) {
														
													}
												};

	private boolean canLsnData = false;
	private boolean isFstCreateRole = false;
}
