/*
 * Reuses the forget-password form with code type 1; instead of checking the code and moving to a
 * password screen, it binds the phone directly with the entered code.
 */
package com.gardatro.sdk.view.fragment.user;

import com.gardatro.sdk.engine.GardaTroCore;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;

/**
 * 已登录的正式账号绑定（或更换）手机：发验证码到新手机，凭验证码绑定
 */
public class GardaTroBindFragment extends GardaTroForgetPwdFragment {

	@Override
	protected int codeType() {
		return 1;
	}

	@Override
	protected void nextStep(String phone, String code) {
		GardaTroCore.instance().bindPhoneSigner(activity, phone, code, new ScreenResult(activity, false, new Runnable() {
			public void run() {
				toast("ly_user_center_bind_phone_success");
				// Only the main activity can open the user center, so under any other host this
				// just goes back.
				if (activity instanceof GardaTroMainActivity) {
					((GardaTroMainActivity) activity).goToUserCenterFragment();
				} else {
					activity.onBackPressed();
				}
			}
		}));
	}
}
