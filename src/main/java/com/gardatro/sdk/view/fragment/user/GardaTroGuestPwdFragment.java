/*
 * Password step for guest binding: it uses the plain password layout and, after the length check,
 * sends the last verified phone and code with the password to bind the guest account, then returns
 * to the user center.
 */
package com.gardatro.sdk.view.fragment.user;

import com.gardatro.sdk.engine.GardaTroCore;

/**
 * 游客绑定的最后一步：以手机号为账号设置密码，游客账号转为正式账号
 */
public class GardaTroGuestPwdFragment extends GardaTroInputPwdFragment {

	@Override
	protected String layoutName() {
		return "ly_fragment_inputpwd_layout";
	}

	@Override
	protected void finishWith(String pwd) {
		GardaTroCore.instance().bindPhoneGuest(activity, activity.mLastVerPhone, activity.mLastVerCode, pwd,
				new ScreenResult(activity, false, new Runnable() {
			public void run() {
				toast("ly_user_center_bind_phone_success");
				activity.goToUserCenterFragment();
			}
		}));
	}
}
