/*
 * Guest entry screen: the login link goes back to the previous screen, and the join button
 * requests a trial account, opening the welcome screen in join-game mode on success.
 */
package com.gardatro.sdk.view.fragment.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardatro.sdk.engine.GardaTroCore;
import com.gardatro.sdk.utils.GardaTroResourceUtil;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;

/**
 * 快速游戏：以游客账号试玩
 */
public class GardaTroFastJoinFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Final so the click listeners and the success runnable can capture it.
		final GardaTroMainActivity activity = (GardaTroMainActivity) getActivity();
		View view = inflater.inflate(GardaTroResourceUtil.getLayout(activity, "ly_fragment_fast_join_layout"), container, false);
		view.findViewById(GardaTroResourceUtil.getId(activity, "ly_fast_join_login")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Goes back instead of opening a new login screen.
				activity.onBackPressed();
			}
		});
		view.findViewById(GardaTroResourceUtil.getId(activity, "ly_fast_join_btn")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GardaTroCore.instance().trialAccount(activity, new ScreenResult(activity, true, new Runnable() {
					public void run() {
						// JOIN_GAME rather than BACK_TO_GAME, the same mode a newly registered
						// account gets from sign-up.
						activity.goToWelcomeFragment(GardaTroWelcomeFragment.GOTO_GAME_TYPE.JOIN_GAME);
					}
				}));
			}
		});
		return view;
	}
}
