/*
 * Phone registration screen: back and the agreement text only navigate, and any other click checks
 * the fields and registers. The trimmed phone is the account name and is checked against the
 * username length limits; the password is checked against the password limits. On success the
 * phone becomes the remembered login account and the welcome screen opens in join-game mode.
 */
package com.gardatro.sdk.view.fragment.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.gardatro.sdk.engine.GardaTroCore;
import com.gardatro.sdk.model.GardaTroConfig;
import com.gardatro.sdk.model.GardaTroUserLimit;
import com.gardatro.sdk.utils.GardaTroResourceUtil;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;
import com.gardatro.sdk.weight.GardaTroToast;

/**
 * 手机号注册：账号和密码长度按注册限制检查，须同意用户协议
 */
public class GardaTroSignInFragment extends Fragment implements View.OnClickListener {
	private GardaTroMainActivity activity;
	private EditText phoneEdit;
	private EditText pwdEdit;
	/**
	 * Read only at submit time; opening the agreement and agreeing there does not tick it.
	 */
	private CheckBox agreementBox;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (GardaTroMainActivity) getActivity();
		View view = inflater.inflate(GardaTroResourceUtil.getLayout(activity, "ly_fragment_sign_layout"), container, false);
		phoneEdit = (EditText) view.findViewById(GardaTroResourceUtil.getId(activity, "ly_signin_phone"));
		pwdEdit = (EditText) view.findViewById(GardaTroResourceUtil.getId(activity, "ly_signin_pwd"));
		agreementBox = (CheckBox) view.findViewById(GardaTroResourceUtil.getId(activity, "ly_sign_agreement_check_box"));
		for (String id : new String[] {"ly_sigin_back", "ly_sign_agreement_text", "ly_sign_sign"}) {
			view.findViewById(GardaTroResourceUtil.getId(activity, id)).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == GardaTroResourceUtil.getId(activity, "ly_sigin_back")) {
			activity.onBackPressed();
		} else if (v.getId() == GardaTroResourceUtil.getId(activity, "ly_sign_agreement_text")) {
			activity.goToAgreementFragment();
		} else {
			// The phone is trimmed before the length check, so surrounding spaces do not count,
			// e.g. "  abc  " counts as 3 characters.
			sign(phoneEdit.getText().toString().trim(), pwdEdit.getText().toString());
		}
	}

	private void sign(final String phone, String pwd) {
		GardaTroUserLimit limit = GardaTroConfig.user.getUserLimit();
		String error = null;
		// Both bounds are inclusive: with limits 6 and 20, an 11-character phone passes and a
		// 21-character one fails.
		if (phone.length() < limit.getUnameLenMin() || phone.length() > limit.getUnameLenMax()) {
			error = "ly_sign_invaild_phone";
		} else if (pwd.length() < limit.getPwdLenMin() || pwd.length() > limit.getPwdLenMax()) {
			error = "ly_sign_invaild_pwd";
		} else if (!agreementBox.isChecked()) {
			error = "ly_sign_uncheck_agreement";
		}
		if (error != null) {
			GardaTroToast.showMessage(activity, activity.getString(GardaTroResourceUtil.getString(activity, error)));
			return;
		}
		GardaTroCore.instance().mobileRegist(phone, pwd, new ScreenResult(activity, true, new Runnable() {
			public void run() {
				// Stored only on success, so the account login screen fills in the new phone the
				// next time it opens.
				GardaTroMainActivity.mLastLoginAccount = phone;
				activity.goToWelcomeFragment(GardaTroWelcomeFragment.GOTO_GAME_TYPE.JOIN_GAME);
			}
		}));
	}
}
