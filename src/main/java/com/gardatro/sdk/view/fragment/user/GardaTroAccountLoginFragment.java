/*
 * Account login screen: fills the account field with the last account that logged in, and sends
 * the forget-password, guest and sign-up buttons to other screens through the main activity. Any
 * other click sends the login request. The static isShowBack decides whether the back button
 * shows. On success the account is remembered and the welcome screen opens in back-to-game mode.
 */
package com.gardatro.sdk.view.fragment.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gardatro.sdk.engine.GardaTroCore;
import com.gardatro.sdk.utils.GardaTroResourceUtil;
import com.gardatro.sdk.utils.GardaTroUtils;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;
import com.gardatro.sdk.weight.GardaTroToast;

/**
 * 账号登录
 */
public class GardaTroAccountLoginFragment extends Fragment implements View.OnClickListener {
	/**
	 * Static and read only when the view is inflated, so it must be set before this fragment's
	 * view is created.
	 */
	public static boolean isShowBack = false;

	private GardaTroMainActivity activity;
	private EditText accountEdit;
	private EditText pwdEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (GardaTroMainActivity) getActivity();
		View view = inflater.inflate(GardaTroResourceUtil.getLayout(activity, "ly_fragment_account_login"), container, false);
		accountEdit = (EditText) view.findViewById(GardaTroResourceUtil.getId(activity, "ly_login_phone"));
		pwdEdit = (EditText) view.findViewById(GardaTroResourceUtil.getId(activity, "ly_login_pwd"));
		// mLastLoginAccount is static on the activity, so the value outlives fragment replacement
		// for as long as the process lives.
		accountEdit.setText(GardaTroMainActivity.mLastLoginAccount);
		View back = view.findViewById(GardaTroResourceUtil.getId(activity, "ly_login_back"));
		back.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
		back.setOnClickListener(this);
		for (String id : new String[] {"ly_account_login_login", "ly_account_login_forgetpwd",
				"ly_account_login_guest_login", "ly_account_login_sign"}) {
			view.findViewById(GardaTroResourceUtil.getId(activity, id)).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == GardaTroResourceUtil.getId(activity, "ly_login_back")) {
			activity.onBackPressed();
		} else if (id == GardaTroResourceUtil.getId(activity, "ly_account_login_forgetpwd")) {
			activity.goToForGetPwdFragment();
		} else if (id == GardaTroResourceUtil.getId(activity, "ly_account_login_guest_login")) {
			activity.goToFastJoinFragment();
		} else if (id == GardaTroResourceUtil.getId(activity, "ly_account_login_sign")) {
			activity.goToSignInFragment();
		} else {
			// Every other click, in practice the login button, falls through to login.
			login();
		}
	}

	private void login() {
		// The account is trimmed but the password is not, so spaces in a password are sent as
		// typed.
		final String account = accountEdit.getText().toString().trim();
		String pwd = pwdEdit.getText().toString();
		if (GardaTroUtils.isNullOrEmpty(account) || GardaTroUtils.isNullOrEmpty(pwd)) {
			// The toast names the missing field with the account first, so when both are empty it
			// asks for the account.
			GardaTroToast.showMessage(activity, activity.getString(GardaTroResourceUtil.getString(activity,
					GardaTroUtils.isNullOrEmpty(account) ? "ly_input_uname" : "ly_login_input_pwd")));
			return;
		}
		// The account is stored only in the success runnable, so a failed login leaves the
		// remembered account unchanged.
		GardaTroCore.instance().login(account, pwd, new ScreenResult(activity, true, new Runnable() {
			public void run() {
				GardaTroMainActivity.mLastLoginAccount = account;
				activity.goToWelcomeFragment(GardaTroWelcomeFragment.GOTO_GAME_TYPE.BACK_TO_GAME);
			}
		}));
	}
}
