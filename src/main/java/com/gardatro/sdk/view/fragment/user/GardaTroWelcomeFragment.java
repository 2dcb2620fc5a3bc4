package com.gardatro.sdk.view.fragment.user;

import android.support.v4.app.Fragment;

public class GardaTroWelcomeFragment extends Fragment {
	public enum GOTO_GAME_TYPE {
		BACK_TO_GAME, JOIN_GAME
	}
}
