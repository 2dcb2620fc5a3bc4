/*
 * Password-setting step that ends a phone-verified flow. It reads mLastVerPhone and mLastVerCode
 * from the main activity, so an earlier verification must have stored them. The finish button
 * checks the length against the user limits in GardaTroConfig and then calls finishWith, which
 * subclasses replace. Here finishWith resets the password and opens account login with the phone
 * filled in.
 */
package com.gardatro.sdk.view.fragment.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gardatro.sdk.engine.GardaTroCore;
import com.gardatro.sdk.model.GardaTroConfig;
import com.gardatro.sdk.model.GardaTroUserLimit;
import com.gardatro.sdk.utils.GardaTroResourceUtil;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;
import com.gardatro.sdk.weight.GardaTroToast;

/**
 * 忘记密码的最后一步：设置新密码，成功后回到账号登录。游客绑定的设置密码界面沿用它
 */
public class GardaTroInputPwdFragment extends Fragment {
	protected GardaTroMainActivity activity;

	/**
	 * Overridable so a subclass can reuse this logic with another layout that has the same view
	 * ids.
	 */
	protected String layoutName() {
		return "ly_fragment_forget_inputpwd_layout";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (GardaTroMainActivity) getActivity();
		View view = inflater.inflate(GardaTroResourceUtil.getLayout(activity, layoutName()), container, false);
		final EditText pwdEdit = (EditText) view.findViewById(GardaTroResourceUtil.getId(activity, "ly_inputpwd_pwd"));
		view.findViewById(GardaTroResourceUtil.getId(activity, "ly_inputpwd_back")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.onBackPressed();
			}
		});
		view.findViewById(GardaTroResourceUtil.getId(activity, "ly_inputpwd_finish")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String pwd = pwdEdit.getText().toString();
				GardaTroUserLimit limit = GardaTroConfig.user.getUserLimit();
				// Both bounds are inclusive: with limits 6 and 16, lengths 6 through 16 pass, and
				// 5 or 17 are rejected.
				if (pwd.length() < limit.getPwdLenMin() || pwd.length() > limit.getPwdLenMax()) {
					toast("ly_sign_invaild_pwd");
				} else {
					finishWith(pwd);
				}
			}
		});
		return view;
	}

	protected void finishWith(String pwd) {
		GardaTroCore.instance().forgetResetPwd(activity, activity.mLastVerPhone, activity.mLastVerCode, pwd,
				new ScreenResult(activity, false, new Runnable() {
			public void run() {
				toast("ly_reset_pwd_success");
				// Setting the static account before navigating lets the login screen fill in the
				// phone whose password was just reset.
				GardaTroMainActivity.mLastLoginAccount = activity.mLastVerPhone;
				activity.goToAccountLoginFragment(true);
			}
		}));
	}

	protected void toast(String name) {
		GardaTroToast.showMessage(activity, activity.getString(GardaTroResourceUtil.getString(activity, name)));
	}
}
