/*
 * Guest binding form: the code is sent and checked with type 1, then the verified phone and code
 * move on to the guest password screen.
 */
package com.gardatro.sdk.view.fragment.user;

import com.gardatro.sdk.engine.GardaTroCore;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;

/**
 * 游客绑定手机：校验发到手机的验证码，然后设置密码（GardaTroGuestPwdFragment）
 */
public class GardaTroGuestBindFragment extends GardaTroForgetPwdFragment {

	@Override
	protected int codeType() {
		return 1;
	}

	@Override
	protected void nextStep(final String phone, final String code) {
		GardaTroCore.instance().verVerCode(activity, phone, code, 1, new ScreenResult(activity, false, new Runnable() {
			public void run() {
				// Only the main activity can open the password step; under any other host a
				// successful check does nothing more.
				if (activity instanceof GardaTroMainActivity) {
					((GardaTroMainActivity) activity).goToGuestPwdFragment(phone, code);
				}
			}
		}));
	}
}
