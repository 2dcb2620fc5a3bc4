/*
 * Shows the signed-in user's account screen from the shared GardaTroConfig.user and routes its
 * buttons to other screens. onCreateView inflates the layout by resource name and binds four
 * clickable views to onClick. It then draws the cached user at once and asks GardaTroCore.userInfo
 * for fresh data, redrawing through ScreenResult when that request succeeds. onClick picks the
 * action by view id, and the phone text has no branch of its own.
 */
package com.gardatro.sdk.view.fragment.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardatro.sdk.GardaTroGameSDK;
import com.gardatro.sdk.engine.GardaTroCore;
import com.gardatro.sdk.model.GardaTroConfig;
import com.gardatro.sdk.model.GardaTroUser;
import com.gardatro.sdk.utils.GardaTroResourceUtil;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;

/**
 * 用户中心：账号、绑定或更换手机、修改密码（游客没有）、注销、关闭；打开时向服务器刷新用户信息
 */
public class GardaTroUserCenterFragment extends Fragment implements View.OnClickListener {
	/**
	 * Set in onCreateView; showUser and onClick both depend on it, so neither may run before the
	 * view has been created.
	 */
	private GardaTroMainActivity activity;
	private TextView nameText;
	private TextView phoneText;
	private View changePwd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (GardaTroMainActivity) getActivity();
		View view = inflater.inflate(GardaTroResourceUtil.getLayout(activity, "ly_fragment_user_center_layout"), container, false);
		nameText = (TextView) view.findViewById(GardaTroResourceUtil.getId(activity, "ly_user_center_username"));
		phoneText = (TextView) view.findViewById(GardaTroResourceUtil.getId(activity, "ly_user_center_phone_text"));
		changePwd = view.findViewById(GardaTroResourceUtil.getId(activity, "ly_user_center_change_pwd"));
		// The phone text doubles as the bind or change-phone button; its id has no branch in
		// onClick, so its clicks reach the last two branches.
		for (String id : new String[] {"ly_user_center_colse", "ly_user_center_phone_text", "ly_user_center_change_pwd",
				"ly_user_center_logout"}) {
			view.findViewById(GardaTroResourceUtil.getId(activity, id)).setOnClickListener(this);
		}
		// Drawing first shows the cached values immediately. The false isLogin keeps ScreenResult
		// from calling updateUser, and on failure it only toasts the server message, leaving these
		// values on screen.
		showUser();
		GardaTroCore.instance().userInfo(new ScreenResult(activity, false, new Runnable() {
			public void run() {
				showUser();
			}
		}));
		return view;
	}

	private void showUser() {
		GardaTroUser user = GardaTroConfig.user;
		nameText.setText(user.isTrial() ? activity.getString(GardaTroResourceUtil.getString(activity,
				"ly_user_center_guest")) + " " + user.getUname() : user.getUname());
		// Flag 1 gives the change-phone label; any other flag value gives the bind-phone label.
		phoneText.setText(GardaTroResourceUtil.getString(activity,
				user.getFlag() == 1 ? "ly_user_center_change_phone" : "ly_user_center_bind_phone"));
		changePwd.setVisibility(user.isTrial() ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == GardaTroResourceUtil.getId(activity, "ly_user_center_colse")) {
			activity.finish();
		} else if (id == GardaTroResourceUtil.getId(activity, "ly_user_center_change_pwd")) {
			activity.goToResetPwdFragment();
		} else if (id == GardaTroResourceUtil.getId(activity, "ly_user_center_logout")) {
			GardaTroGameSDK.getInstance().logout(activity);
		} else if (GardaTroConfig.user.isTrial()) {
			activity.goToGuestBindFragment();
		} else {
			activity.goToBindFragment();
		}
	}
}
