/*
 * Welcome screen shown after login: it greets the user by name, offers a link to the user center,
 * and closes the hosting activity after SHOW_TIME unless the fragment has left the activity by
 * then. The greeting's wording depends on the activity's mType.
 */
package com.gardatro.sdk.view.fragment.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardatro.sdk.model.GardaTroConfig;
import com.gardatro.sdk.utils.GardaTroResourceUtil;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;

/**
 * 登录完成的欢迎：两秒后回到游戏，其间可进入用户中心
 */
public class GardaTroWelcomeFragment extends Fragment {
	/**
	 * Delay in milliseconds before the activity finishes: 2000 ms, two seconds.
	 */
	public static final long SHOW_TIME = 2000;

	public enum GOTO_GAME_TYPE {
		BACK_TO_GAME, JOIN_GAME
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final GardaTroMainActivity activity = (GardaTroMainActivity) getActivity();
		// Resources are looked up by name. The greeting uses the join wording only when mType is
		// JOIN_GAME and the back-to-game wording otherwise, with the user name as its format
		// argument.
		View view = inflater.inflate(GardaTroResourceUtil.getLayout(activity, "ly_fragment_welcome"), container, false);
		((TextView) view.findViewById(GardaTroResourceUtil.getId(activity, "ly_welcome_welcome_text"))).setText(
				activity.getString(GardaTroResourceUtil.getString(activity, activity.mType == GOTO_GAME_TYPE.JOIN_GAME
						? "ly_welcome_join_game" : "ly_welcome_back_to_game"), GardaTroConfig.user.getUname()));
		view.findViewById(GardaTroResourceUtil.getId(activity, "ly_welcome_user_center")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.goToUserCenterFragment();
			}
		});
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				// If the fragment is no longer added when the delay ends, the finish is skipped,
				// so a screen that replaced this one stays open.
				if (isAdded()) {
					activity.finish();
				}
			}
		}, SHOW_TIME);
		return view;
	}
}
