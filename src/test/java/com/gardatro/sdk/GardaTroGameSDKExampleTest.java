/*
 * Runs one game session through the SDK's public calls: init with a game id, login, guest play
 * through the account and fast-join screens, then logout. It checks that the game's callback sees
 * codes 1, 2 and 3 in exactly that order.
 */
package com.gardatro.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.gardatro.sdk.model.GardaTroGameSetting;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;
import com.gardatro.sdk.view.fragment.user.GardaTroAccountLoginFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroFastJoinFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The README's example of a game's calls, against the account server stand-in. */
public class GardaTroGameSDKExampleTest extends GardaTroTestBase {

	@Test
	public void gameInitsLogsInAndLogsOut() {
		// Only the callback given to the init below feeds codes, so its 1 comes from that init and
		// not from the one the base class already ran.
		List<Integer> codes = new ArrayList<Integer>();
		GardaTroGameSetting setting = new GardaTroGameSetting();
		setting.setGameId("1001");
		GardaTroGameSDK sdk = GardaTroGameSDK.getInstance();
		sdk.init(game, setting, (code, result) -> codes.add(code)); // 1 init, 2 logged in, 3 logged out
		sdk.login(game);

		// the player's part: guest play on the login screens
		GardaTroMainActivity screens = open(shadowOf(game).getNextStartedActivity());
		waitForScreen(screens, GardaTroAccountLoginFragment.class);
		click(screens, "ly_account_login_guest_login");
		waitForScreen(screens, GardaTroFastJoinFragment.class);
		click(screens, "ly_fast_join_btn");
		// Login ends asynchronously after the click, so the test polls until code 2 arrives before
		// it calls logout.
		waitFor(() -> codes.contains(2));

		sdk.logout(game);
		waitFor(() -> codes.contains(3));
		// Comparing the whole list also proves no other code, such as a second 2, reached this
		// callback.
		assertEquals(List.of(1, 2, 3), codes);
	}
}
