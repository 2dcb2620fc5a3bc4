/*
 * Auto-login screen: on creation it loads the saved token into the user config and asks the server
 * for the account info, showing only a progress layout meanwhile. The activity's isAutoLogin flag
 * is true while the request is pending. The callback clears the token on failure, lets the
 * activity update its user state, then on the UI thread sends the user to account login, to guest
 * binding guidance or to the welcome screen.
 */
package com.gardatro.sdk.view.fragment.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardatro.sdk.GardaTroDelegate;
import com.gardatro.sdk.engine.GardaTroCore;
import com.gardatro.sdk.model.GardaTroConfig;
import com.gardatro.sdk.model.GardaTroResult;
import com.gardatro.sdk.utils.GardaTroResourceUtil;
import com.gardatro.sdk.utils.GardaTroSharedPUtils;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;
import com.gardatro.sdk.weight.GardaTroToast;

/**
 * 登录中：用保存的 token 自动登录，游客账号登录后引导绑定，token 失效时转到账号登录
 */
public class GardaTroLoginFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final GardaTroMainActivity activity = (GardaTroMainActivity) getActivity();
		activity.isAutoLogin = true;
		// A missing token falls back to "" and the request is still sent; a failed reply then
		// leads to account login.
		GardaTroConfig.user.setToken(GardaTroSharedPUtils.getString(activity, "token", ""));
		GardaTroCore.instance().getAccountInfo(new GardaTroDelegate.CommonResult() {
			@Override
			public void onComplete(final GardaTroResult result, Bundle bundle) {
				activity.isAutoLogin = false;
				if (!result.isOK()) {
					GardaTroConfig.user.setToken("");
				}
				// updateUser runs on the callback's own thread, before the UI post, for both
				// outcomes.
				activity.updateUser(result, bundle);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (!result.isOK()) {
							GardaTroToast.showMessage(activity, result.getMsg());
							activity.goToAccountLoginFragment(true);
						} else if (GardaTroConfig.user.isTrial()) {
							activity.goToGuideBindFragment();
						} else {
							activity.goToWelcomeFragment(GardaTroWelcomeFragment.GOTO_GAME_TYPE.BACK_TO_GAME);
						}
					}
				});
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(GardaTroResourceUtil.getLayout(getActivity(), "ly_fragment_logining_layout"), container, false);
	}
}
