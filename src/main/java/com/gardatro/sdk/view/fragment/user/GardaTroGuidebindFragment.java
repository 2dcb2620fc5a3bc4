/*
 * Offers a guest the choice to bind a phone now, which opens the guest binding form, or to skip,
 * which opens the welcome screen in back-to-game mode.
 */
package com.gardatro.sdk.view.fragment.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardatro.sdk.utils.GardaTroResourceUtil;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;

/**
 * 引导游客绑定：立即绑定，或跳过进入游戏
 */
public class GardaTroGuidebindFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final GardaTroMainActivity activity = (GardaTroMainActivity) getActivity();
		View view = inflater.inflate(GardaTroResourceUtil.getLayout(activity, "ly_fragment_guide_bind"), container, false);
		view.findViewById(GardaTroResourceUtil.getId(activity, "ly_guide_bind_btn")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.goToGuestBindFragment();
			}
		});
		view.findViewById(GardaTroResourceUtil.getId(activity, "ly_guide_bind_back")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Skipping uses BACK_TO_GAME, the same mode as a successful auto-login of a full
				// account.
				activity.goToWelcomeFragment(GardaTroWelcomeFragment.GOTO_GAME_TYPE.BACK_TO_GAME);
			}
		});
		return view;
	}
}
