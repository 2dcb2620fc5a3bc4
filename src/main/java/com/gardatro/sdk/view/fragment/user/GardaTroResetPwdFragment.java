/*
 * Change-password screen in the user center: on the finish click it checks the old, new and
 * repeated passwords, sends the old and new ones, and returns to the user center on success. Back
 * is handled first, so it never triggers the checks.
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
 * 用户中心修改密码：原密码、新密码、确认新密码
 */
public class GardaTroResetPwdFragment extends Fragment implements View.OnClickListener {
	private GardaTroMainActivity activity;
	private EditText oldEdit;
	private EditText newEdit;
	private EditText repeatEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (GardaTroMainActivity) getActivity();
		View view = inflater.inflate(GardaTroResourceUtil.getLayout(activity, "ly_fragment_reset_pwd_layout"), container, false);
		oldEdit = (EditText) view.findViewById(GardaTroResourceUtil.getId(activity, "ly_resetpwd_old"));
		newEdit = (EditText) view.findViewById(GardaTroResourceUtil.getId(activity, "ly_resetpwd_new"));
		repeatEdit = (EditText) view.findViewById(GardaTroResourceUtil.getId(activity, "ly_resetpwd_repeat_new"));
		view.findViewById(GardaTroResourceUtil.getId(activity, "ly_reset_pwd_back")).setOnClickListener(this);
		view.findViewById(GardaTroResourceUtil.getId(activity, "ly_resetpwd_finish")).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == GardaTroResourceUtil.getId(activity, "ly_reset_pwd_back")) {
			activity.onBackPressed();
			return;
		}
		String oldPwd = oldEdit.getText().toString();
		String newPwd = newEdit.getText().toString();
		// The limits are read from the shared user config at click time, not when the view is
		// built.
		GardaTroUserLimit limit = GardaTroConfig.user.getUserLimit();
		String error = null;
		// Checks stop at the first failure, in this order: empty old password, new length out of
		// range, then a mismatch; e.g. a new "abc" with a minimum of 6 reports the length error
		// even if the repeat differs.
		if (oldPwd.length() == 0) {
			error = "ly_reset_pwd_invaild_old";
		} else if (newPwd.length() < limit.getPwdLenMin() || newPwd.length() > limit.getPwdLenMax()) {
			error = "ly_reset_pwd_invaild_new";
		} else if (!newPwd.equals(repeatEdit.getText().toString())) {
			error = "ly_reset_pwd_different_pwd";
		}
		if (error != null) {
			GardaTroToast.showMessage(activity, activity.getString(GardaTroResourceUtil.getString(activity, error)));
			return;
		}
		// The repeated value is not sent; only the old and new passwords reach the server call.
		GardaTroCore.instance().reSetPwd(activity, oldPwd, newPwd, new ScreenResult(activity, false, new Runnable() {
			public void run() {
				GardaTroToast.showMessage(activity, activity.getString(GardaTroResourceUtil.getString(activity, "ly_reset_pwd_success")));
				activity.goToUserCenterFragment();
			}
		}));
	}
}
