/*
 * Adapts SDK user events to the game's native side. Login, logout, exit and payment results go to
 * NativeFuncHelper, process exit and the exit dialog go to MainContext, and init completion goes
 * to the listener given at construction. Login failure, the missing third-party exiter and the
 * exit check are ignored.
 */
package com.zenrario.sdk;

import android.util.Log;

import com.hg.sdksupport.ISDKCallBack;
import com.hg.sdksupport.SDKPay;
import com.hg.sdksupport.SDKUser;
import com.hg.sdksupport.SDKUserListener;
import com.zenrario.core.MainCommon;
import com.zenrario.core.MainContext;
import com.zenrario.core.NativeFuncHelper;

public class LocUserListener implements SDKUserListener {

	private ISDKCallBack mInitEndCB = null;
	
	/**
	 * cb may be null, in which case onInitEnd does nothing.
	 */
	public LocUserListener(ISDKCallBack cb) {
		mInitEndCB = cb;
	}
	
	@Override
	public void ExitProcess() {
		MainContext.Instance.ExitProcess();
	}
	
	@Override
	public void OnCommonCBAction(int nIndex) {
		NativeFuncHelper.OnCommCBAction_call_back(nIndex);
	}
	
	@Override
	public void ShowMyExit() {
		MainContext.Instance.ShowMyExit();
	}
	
	@Override
	public void onExit() {
		// Exit reports logout code 1, while onLogout below reports 0, so the native side can tell
		// the two apart.
		NativeFuncHelper.logout_callback(1);
	}
	
	@Override
	public void onInitEnd() {
		if (mInitEndCB != null) {
			mInitEndCB.callback();
		}
	}
	
	@Override
	public void onLoginFailed(int nRes) {

	}

	@Override
	public void onLoginSuccess(SDKUser user) {
		// 特殊处理。
		if (MainCommon.getSDKType() == 36) {
			// 额外保存属性。
			NativeFuncHelper.extra_dataset("ip", user.getIp());
			NativeFuncHelper.extra_dataset("machineid", user.getMachineid());
		}
		// Runs for every SDK type, after any extra fields above are stored.
		NativeFuncHelper
				.login_callback(user.getChannel_id(), user.getId_account(),
						user.getSession(), user.getSDKAccountID());
	}

	@Override
	public void onLogout(int nRes) {
		NativeFuncHelper.logout_callback(0);
	}

	@Override
	public void onNo3rdExiterProvide() {

	}

	@Override
	public void onPayFail(int nRes) {
		// The failure code nRes is not passed on.
		NativeFuncHelper.pay_failed_callback();
	}
	

	@Override
	public void onPaySuccess(SDKPay pay) {
		Log.i("pay", "on pay suc " + pay.getGood() + " "+ pay.getMoney());
		NativeFuncHelper.pay_callback(pay.getStatus(), pay.getRecharge_id(),
				pay.getGood(), pay.getExtra(), pay.getMoney());
	}
	
	@Override
	public void onSdkExitCheck() {

	}
	
	/**
	 * Holds a code so that the same native callback as OnCommonCBAction can run later, on whatever
	 * thread executes this Runnable.
	 */
	public class CommCBRunnable implements Runnable {
		private int m_nCode = 0;
		
		public  CommCBRunnable(int nCode) {
			m_nCode = nCode; 
		}

		@Override
		public void run() {
			NativeFuncHelper.OnCommCBAction_call_back(m_nCode);
		}
	}
}
