/*
 * Builds and sends the account and order requests for the SDK. Each public method fills a Bundle
 * with its own fields, adds the shared device and session fields through putCommonParams, and
 * posts it asynchronously with a new GardaTroHttpClient, so the method returns at once and the
 * outcome arrives through the callback object it passes. Several account calls reuse
 * updateUserEntityDelegate, while the others get a dedicated callback class. init must run first,
 * because putCommonParams reads from the stored context, and GardaTroConfig.user must exist.
 */
package com.gardatro.sdk.engine;

import android.content.Context;
import android.os.Bundle;

import com.gardatro.sdk.GardaTroConstant;
import com.gardatro.sdk.GardaTroDelegate;
import com.gardatro.sdk.model.GardaTroConfig;
import com.gardatro.sdk.model.GardaTroPayInfo;
import com.gardatro.sdk.utils.GardaTroDeviceUtils;
import com.gardatro.sdk.utils.GardaTroUtils;
import com.gardatro.sdk.view.activity.GardaTroPayActivity;

public class GardaTroCore {
	/**
	 * Set only by init, and read by putCommonParams for the device ID, game version, package name
	 * and Wi-Fi SSID.
	 */
	private Context context;
	private static GardaTroCore sInstance;
	
	/**
	 * Appends the fields sent with every request. Because Bundle keys overwrite, a field set here
	 * replaces any same-key value a caller put earlier, and a field a caller sets afterwards
	 * replaces this one. The token field is added only when the current user has one.
	 */
	private void putCommonParams(Bundle bundle){
		bundle.putString("src", GardaTroConfig.gameId);
		bundle.putString("timestamp", GardaTroUtils.timestamp());
		bundle.putString("adChannelId", GardaTroConfig.advertiseId);
		bundle.putString("ip", GardaTroDeviceUtils.getIPAddress(true));
		bundle.putString("deviceId", GardaTroDeviceUtils.getOpenUDID(context));
		bundle.putString("deviceType", "1");
		bundle.putString("deviceModel", GardaTroDeviceUtils.getDeviceModel());
		bundle.putString("macAdress", GardaTroDeviceUtils.getMACAddress(null));
		bundle.putString("osVersion", GardaTroDeviceUtils.getDeviceVersion());
		bundle.putString("sdkVersion", "1.1.0");
		bundle.putString("gameVersion", GardaTroUtils.getGameVersion(context));
		bundle.putString("bundleId", GardaTroUtils.getGamePkgName(context));
		bundle.putString("wifiSsid", GardaTroDeviceUtils.getWifiSSID(context));
		if(!GardaTroUtils.isNullOrEmpty(GardaTroConfig.user.getToken())){
			bundle.putString("token", GardaTroConfig.user.getToken());
		}
	}
	
	/**
	 * 单例模式，唯一的实例
	 */
	public static GardaTroCore instance() {
		if (sInstance == null) {
			sInstance = new GardaTroCore();
		}
		return sInstance;
	}
	
	public void init(Context context){
		this.context = context;
	}
	
	/**
	 * 登陆
	 * @param username
	 * @param password
	 * @param delegate
	 */
	public void login(String username, String password, GardaTroDelegate.CommonResult delegate) {
		// Hashes the plain password with md5 and then delegates, so the request carries the hash
		// rather than the plain text.
		loginWithPasswordEncrypted(username,GardaTroUtils.md5(password), delegate);
	}

	/**
	 * 登陆
	 * @param username
	 * @param passwordEncrypted
	 * @param delegate
	 */
	public void loginWithPasswordEncrypted(String username,String passwordEncrypted, GardaTroDelegate.CommonResult delegate) {
		Bundle bundle = new Bundle();
		bundle.putString("uname", username);
		bundle.putString("password", passwordEncrypted);
		putCommonParams(bundle);
		
		GardaTroHttpClient httpClient = new GardaTroHttpClient();
		// The response goes through updateUserEntityDelegate, which logout, trial play, account
		// info and registration also use.
		httpClient.postAsync(GardaTroConstant.LY_LOGIN_URL, bundle, updateUserEntityDelegate(delegate));
	}
	
	/**
	 * 注销
	 * @param delegate
	 */
	public void logout(GardaTroDelegate.CommonResult delegate) {
		Bundle bundle = new Bundle();
		putCommonParams(bundle);
		// Logout, account info and registration also add version info through addVerisonInfo after
		// the common fields.
		GardaTroUtils.addVerisonInfo(bundle);

		GardaTroHttpClient httpClient = new GardaTroHttpClient();
		httpClient.postAsync(GardaTroConstant.LY_LOGOUT_URL, bundle, updateUserEntityDelegate(delegate));
	}
	
	/**
	 * 试玩
	 * @param delegate
	 */
	public void trialAccount(Context context, GardaTroDelegate.CommonResult delegate) {
		Bundle bundle = new Bundle();
		putCommonParams(bundle);
		bundle.putString("deviceType", "1");

		GardaTroHttpClient httpClient = new GardaTroHttpClient();
		httpClient.postAsync(GardaTroConstant.LY_TRY_URL, bundle, updateUserEntityDelegate(delegate));
	}
	
	public void userInfo(GardaTroDelegate.CommonResult delegate) {
		Bundle bundle = new Bundle();
		// Sends the token and uid explicitly; putCommonParams then rewrites token with the same
		// stored value when it is present.
		bundle.putString("token", GardaTroConfig.user.getToken());
		bundle.putString("uid", GardaTroConfig.user.getUid());
		putCommonParams(bundle);
		
		GardaTroHttpClient httpClient = new GardaTroHttpClient();
		httpClient.postAsync(GardaTroConstant.LY_ACCOUNTINFO_URL, bundle, new UserInfoCallback(this, delegate));
	}
	
	/**
	 * 获取用户信息
	 * @param delegate
	 */
	public void getAccountInfo(GardaTroDelegate.CommonResult delegate) {
		Bundle bundle = new Bundle();
		putCommonParams(bundle);
		GardaTroUtils.addVerisonInfo(bundle);
		
		GardaTroHttpClient httpClient = new GardaTroHttpClient();
		httpClient.postAsync(GardaTroConstant.LY_USERINFO_URL, bundle, updateUserEntityDelegate(delegate));
	}
	
	/**
	 * 创建游戏订单
	 * @param payChannel
	 * @param channelId
	 * @param orderType
	 * @param payInfo
	 * @param delegate
	 */
	public void getOrder(String payChannel, String channelId, String orderType, 
			GardaTroPayInfo payInfo, GardaTroDelegate.CommonResult delegate) {
		Bundle bundle = new Bundle();
		// Both amount and quantity come from getMoney, coinPay is fixed at 0, and goodsId is added
		// only when the pay info has one.
		bundle.putString("partner", GardaTroConfig.partner);
		bundle.putString("orderType", orderType);
		bundle.putString("payChannel", payChannel);
		bundle.putString("channelId", channelId);
		bundle.putString("ext", payInfo.getCallbackInfo());
		bundle.putString("currency", "11");
		bundle.putString("product", "game_" + GardaTroConfig.gameId);
		bundle.putString("orderId", payInfo.getOrderId());
		bundle.putInt("amount", payInfo.getMoney());
		bundle.putInt("coinPay", 0);
		bundle.putInt("quantity", payInfo.getMoney());
		bundle.putString("serverId", GardaTroConfig.serverId);
		bundle.putString("notify", payInfo.getCallbackUrl());
		bundle.putString("return", payInfo.getReturnUrl());
		
		// mLastLyOrderId is static state on the pay activity, so an order ID left from an earlier
		// order is carried into this request when it is set.
		if(!GardaTroUtils.isNullOrEmpty(GardaTroPayActivity.mLastLyOrderId)){
			bundle.putString("lyOrderId", GardaTroPayActivity.mLastLyOrderId);
		}
		
		if(!GardaTroUtils.isNullOrEmpty(payInfo.getGoodsId())){
			bundle.putString("goodsId", payInfo.getGoodsId());
		}

		bundle.putString("goodsName", payInfo.getGoodsName());
		putCommonParams(bundle);
		
		GardaTroHttpClient httpClient = new GardaTroHttpClient();
		httpClient.postAsync(GardaTroConstant.LY_GETORDER_URL, bundle, new GetOrderCallback(this, delegate));
	}
	
	
	/**
	 * 绑定手机号
	 * @param context
	 * @param phone
	 * @param uname
	 * @param code
	 * @param password
	 * @param delegate
	 */
	public void bindPhone(Context context, String phone, String uname, String code, 
			String password, GardaTroDelegate.CommonResult delegate) {
		Bundle bundle = new Bundle();
		// Every field except smscode is optional: vtoken, uname, password and phone are added only
		// when present, and the password is md5-hashed. The guest and signer variants below reuse
		// this method by passing null for the phone or for the password.
		if(!GardaTroUtils.isNullOrEmpty(GardaTroConfig.user.getvToken())){
			bundle.putString("vtoken", GardaTroConfig.user.getvToken());
		}
		
		if(!GardaTroUtils.isNullOrEmpty(uname)){
			bundle.putString("uname", uname);
		}
		
		bundle.putString("smscode", code);
		
		if(!GardaTroUtils.isNullOrEmpty(password)){
			bundle.putString("password", GardaTroUtils.md5(password));
		}
		
		if(!GardaTroUtils.isNullOrEmpty(phone)){
			bundle.putString("phone", phone);
		}

		putCommonParams(bundle);
		
		GardaTroHttpClient httpClient = new GardaTroHttpClient();
		httpClient.postAsync(GardaTroConstant.LY_MOBILEBIND_URL, bundle, new BindPhoneCallback(this, delegate));
	}
	
	/**
	 * 游客绑定账号
	 * @param context
	 * @param uname
	 * @param code
	 * @param password
	 * @param delegate
	 */
	public void bindPhoneGuest(Context context, String uname, String code, 
			String password, GardaTroDelegate.CommonResult delegate) {
		bindPhone(context, null, uname, code, password, delegate);
	}
	
	/**
	 * 老用户登陆后绑定手机号
	 * @param context
	 * @param phone
	 * @param code
	 * @param delegate
	 */
	public void bindPhoneSigner(Context context, String phone, String code, GardaTroDelegate.CommonResult delegate) {
		// Resets the stored vToken before calling bindPhone, which reads it to decide whether to
		// send the vtoken field.
		GardaTroConfig.user.setvToken("");
		bindPhone(context, phone, "", code, null, delegate);
	}
	
	/**
	 * 发送验证码
	 * @param context
	 * @param target
	 * @param type
	 * @param result
	 */
	public void sendAuthCode(Context context, String target, int type, GardaTroDelegate.CommonResult result){
		Bundle bundle = new Bundle();
		String url = GardaTroConstant.LY_SENDAUTHCODE_URL;
		// Type 2 sends the target as uname to the password-reset SMS endpoint. Any other type
		// sends it as mobile, with the current user's uid, to the general auth-code endpoint.
		if(2 == type){
			bundle.putString("uname", target);
			url = GardaTroConstant.LY_SENDRESTPWDSMS_URL;
		}else{
			bundle.putString("mobile", target);
			bundle.putString("uid", GardaTroConfig.user.getUid());
		}
		
		putCommonParams(bundle);

		GardaTroHttpClient httpClient = new GardaTroHttpClient();
		httpClient.postAsync(url, bundle, new SendAuthCodeCallback(this, result));
	}
	
	/**
	 * 验证验证码
	 * @param context
	 * @param account
	 * @param code
	 * @param type
	 * @param result
	 */
	public void verVerCode(Context context, String account, String code, int type,  GardaTroDelegate.CommonResult result){
		// Only types 1 and 2 are handled; any other type returns without sending a request and
		// without calling result.
		if(1 != type && 2 != type){
			return;
		}
		
		Bundle bundle = new Bundle();
		bundle.putString("smscode", code);
		String url = GardaTroConstant.LY_CHECKAUTHCODE_URL;
		// Type 1 sends the phone and the current user's token under the vtoken key to the visitor
		// check endpoint. Type 2 sends the account as uname to the general check endpoint.
		if(1 == type){
			bundle.putString("vtoken", GardaTroConfig.user.getToken());
			bundle.putString("phone", account);
			url = GardaTroConstant.LY_CHECKVISITORSMS_URL;
		}else{
			bundle.putString("uname", account);
		}
		
		putCommonParams(bundle);
		
		GardaTroHttpClient httpClient = new GardaTroHttpClient();
		httpClient.postAsync(url, bundle, new VerifyCodeCallback(this, result));
	}
	
	/**
	 * 忘记密码重置
	 * @param context
	 * @param account
	 * @param code
	 * @param pwd
	 * @param result
	 */
	public void forgetResetPwd(Context context, String account, final String code, 
			final String pwd,  GardaTroDelegate.CommonResult result){
		Bundle bundle = new Bundle();
		// The new password is md5-hashed and sent together with the stored vToken.
		bundle.putString("password", GardaTroUtils.md5(pwd));
		bundle.putString("token", GardaTroConfig.user.getvToken());
		putCommonParams(bundle);
		
		GardaTroHttpClient httpClient = new GardaTroHttpClient();
		httpClient.postAsync(GardaTroConstant.LY_RESETPWDBYCODE_URL, bundle, new ResetPwdCallback(this, result));
	}
	
	/**
	 * 修改密码
	 * @param context
	 * @param original
	 * @param newPassword
	 * @param result
	 */
	public void reSetPwd(Context context, String original, String newPassword, GardaTroDelegate.CommonResult result){
		Bundle bundle = new Bundle();
		putCommonParams(bundle);
		// Both passwords are md5-hashed, and these fields are written after the common ones.
		bundle.putString("oldpwd", GardaTroUtils.md5(original));
		bundle.putString("newpwd", GardaTroUtils.md5(newPassword));
		
		GardaTroHttpClient httpClient = new GardaTroHttpClient();
		httpClient.postAsync(GardaTroConstant.LY_RESETPWDBYOLD_URL, bundle, new ResetPwdByOldCallback(this, result));
	}
	
	/**
	 * 手机号注册
	 * @param account
	 * @param password
	 * @param delegate
	 */
	public void mobileRegist(String account, String password, GardaTroDelegate.CommonResult delegate) {
		// The account is sent as uname, mobile is sent empty, and the password is hashed before
		// delegating.
		registWithPasswordEncrypted(account, "", GardaTroUtils.md5(password), delegate);
	}
	
	/**
	 * 用户注册
	 * @param uname
	 * @param mobile
	 * @param passwordEncrypted
	 * @param delegate
	 */
	public void registWithPasswordEncrypted(String uname, String mobile, 
			String passwordEncrypted, GardaTroDelegate.CommonResult delegate) {
		// The IP is read once here for regip, and putCommonParams reads it again for ip.
		String ip = GardaTroDeviceUtils.getIPAddress(true);
		Bundle bundle = new Bundle();
		bundle.putString("uname", uname);
		bundle.putString("password", passwordEncrypted);
		bundle.putString("email", "");
		bundle.putString("mobile", mobile);
		bundle.putString("gender", "");
		bundle.putString("regip", ip);
		
		putCommonParams(bundle);
		GardaTroUtils.addVerisonInfo(bundle);
		
		GardaTroHttpClient httpClient = new GardaTroHttpClient();
		httpClient.postAsync(GardaTroConstant.LY_REGIST_URL, bundle, updateUserEntityDelegate(delegate));
	}
	
	/**
	 * 用户注册限制是否通过
	 * @param delegate
	 */
	public void userLimit(GardaTroDelegate.CommonResult delegate) {
		Bundle bundle = new Bundle();
		putCommonParams(bundle);
		
		GardaTroHttpClient httpClient = new GardaTroHttpClient();
		httpClient.postAsync(GardaTroConstant.LY_REGLIMIT_URL, bundle, new UserLimitCallback(this, delegate));
	}
	
	/**
	 * Wraps the caller's delegate in an UpdateUserEntityCallback bound to this core, and each call
	 * makes a new wrapper.
	 */
	public GardaTroDelegate.HttpRequestDelegate updateUserEntityDelegate(GardaTroDelegate.CommonResult delegate) {
		return new UpdateUserEntityCallback(this, delegate);
	}
	
	/**
	 * Copies a parsed response into the shared GardaTroConfig.user, which later requests read the
	 * token and uid from.
	 */
	public void updateUserEntity(GardaTroDataJson jsonObject) {
		GardaTroConfig.user.update(jsonObject);
	}
}
