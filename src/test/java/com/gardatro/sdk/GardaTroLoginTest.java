/*
 * Drives the login screens and GardaTroCore against the base class's account server. Between them
 * the tests cover init success and failure, account login with a wrong and then a right password,
 * the user-limit fetch and its kept copy, login by a saved token, guest binding, a token that no
 * longer works, sign-up input checks and guest play. The tests share static state in
 * GardaTroConfig and the "token" preference. Each scenario resets the user and the saved token
 * before openLogin, so the next screen shown depends only on what the scenario set up.
 */
package com.gardatro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.gardatro.sdk.engine.GardaTroCore;
import com.gardatro.sdk.model.GardaTroConfig;
import com.gardatro.sdk.model.GardaTroUser;
import com.gardatro.sdk.utils.GardaTroResourceUtil;
import com.gardatro.sdk.utils.GardaTroSharedPUtils;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;
import com.gardatro.sdk.view.fragment.user.GardaTroAccountLoginFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroFastJoinFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroGuidebindFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroSignInFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroWelcomeFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GardaTroLoginTest extends GardaTroTestBase {

	@Test
	public void initAnswersSuccessAndLoginBeforeInitOnlyToasts() {
		// Entry 0 is the base class's init in @Before: code 1 with the init-success text.
		assertEquals(1, calls.get(0)[0]);
		assertEquals(text(game, "ly_code_init_succ"), calls.get(0)[1]);
		assertTrue(GardaTroConfig.isInit);

		// A null setting makes init report -1 and clear isInit, so the SDK stays uninitialised for
		// the login call below.
		GardaTroGameSDK.getInstance().init(game, null, (code, result) -> calls.add(new Object[] {code, result}));
		assertEquals(-1, calls.get(1)[0]);
		assertEquals(text(game, "ly_code_init_err"), calls.get(1)[1]);
		assertFalse(GardaTroConfig.isInit);

		GardaTroGameSDK.getInstance().login(game);
		// With isInit false, login only shows the no-init toast and starts no activity, so the
		// next started intent is null.
		waitForToast(text(game, "ly_code_no_init"));
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void accountLoginKeepsUserLimitAndLogsInWithTheRightPassword() {
		String phone = register(newPhone(), "secret1");
		// The asserts below read index 0 back as unameLenMin, index 2 as pwdLenMin and index 3 as
		// pwdLenMax. The base class resets this array before each test.
		server.userLimit = new int[] {5, 18, 7, 16};
		GardaTroMainActivity activity = openLogin();
		waitForScreen(activity, GardaTroAccountLoginFragment.class);
		// Opening the account screen fetches the limit and keeps it in the ly_user_limit
		// preferences, which the second half of this test relies on.
		SharedPreferences limit = activity.getSharedPreferences("ly_user_limit", Context.MODE_PRIVATE);
		assertEquals(5, limit.getInt("unameLenMin", -1));
		assertEquals(16, limit.getInt("pwdLenMax", -1));

		type(activity, "ly_login_phone", phone);
		type(activity, "ly_login_pwd", "wrong1");
		click(activity, "ly_account_login_login");
		// A wrong password shows the server's message and keeps the account screen, and it fires
		// no code 2.
		waitForToast("账号或密码错误");
		assertTrue(screen(activity) instanceof GardaTroAccountLoginFragment);
		assertFalse(called(2) || GardaTroConfig.isLogin);

		type(activity, "ly_login_pwd", "secret1");
		click(activity, "ly_account_login_login");
		waitForScreen(activity, GardaTroWelcomeFragment.class);
		// assertSame shows the last callback carries the very user object held in GardaTroConfig.
		assertSame(GardaTroConfig.user, calls.get(calls.size() - 1)[1]);
		assertEquals(phone, GardaTroConfig.user.getUname());
		assertTrue(GardaTroConfig.isLogin);
		assertEquals(GardaTroConfig.user.getToken(), GardaTroSharedPUtils.getString(activity, "token", ""));
		assertEquals(phone, GardaTroMainActivity.mLastLoginAccount);
		// Advancing the main looper by SHOW_TIME runs out the welcome screen's delay, after which
		// the activity finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GardaTroWelcomeFragment.SHOW_TIME));
		assertTrue(activity.isFinishing());

		// the limit server fails: the kept limit is read back
		server.userLimit = null;
		// An empty user and an empty saved token make the next openLogin show the account screen
		// instead of logging in by token.
		GardaTroConfig.user = new GardaTroUser();
		GardaTroSharedPUtils.putString(game, "token", "");
		activity = openLogin();
		waitForScreen(activity, GardaTroAccountLoginFragment.class);
		// The fetch fails with userLimit null, yet the user still gets 5 and 7 from the first
		// half, read back from ly_user_limit.
		assertEquals(5, GardaTroConfig.user.getUserLimit().getUnameLenMin());
		assertEquals(7, GardaTroConfig.user.getUserLimit().getPwdLenMin());
	}

	@Test
	public void savedTokenLogsInByItselfAndAStaleOneFallsBackToAccountLogin() {
		String phone = register(newPhone(), "secret1");
		String token = GardaTroConfig.user.getToken();
		// Only the saved token is left; the user object is emptied, so any login now has to come
		// from the token.
		GardaTroSharedPUtils.putString(game, "token", token);
		GardaTroConfig.user = new GardaTroUser();
		GardaTroMainActivity activity = openLogin();
		waitForScreen(activity, GardaTroWelcomeFragment.class);
		assertNull(ShadowDialog.getLatestDialog()); // no user limit fetched: logged in by the token
		assertTrue(called(2));
		assertEquals(phone, GardaTroConfig.user.getUname());
		assertFalse(activity.isAutoLogin);

		// a guest is led to binding
		assertTrue(call(d -> GardaTroCore.instance().trialAccount(game, d)).isOK());
		GardaTroSharedPUtils.putString(game, "token", GardaTroConfig.user.getToken());
		activity = openLogin();
		waitForScreen(activity, GardaTroGuidebindFragment.class);

		// logged out elsewhere: the token no longer works
		GardaTroConfig.user.setToken(token);
		assertTrue(call(d -> GardaTroCore.instance().logout(d)).isOK());
		GardaTroSharedPUtils.putString(game, "token", token);
		// Clearing calls lets called(2) below see only what this last login does.
		calls.clear();
		activity = openLogin();
		waitForScreen(activity, GardaTroAccountLoginFragment.class);
		waitForToast("登录已失效");
		// The token that no longer works is replaced by an empty string in preferences.
		assertEquals("", GardaTroSharedPUtils.getString(game, "token", "x"));
		assertFalse(called(2));
	}

	@Test
	public void signUpChecksItsInputAndGuestPlayLogsIn() {
		GardaTroMainActivity activity = openLogin();
		waitForScreen(activity, GardaTroAccountLoginFragment.class);
		click(activity, "ly_account_login_sign");
		waitForScreen(activity, GardaTroSignInFragment.class);
		String phone = newPhone();
		// "1380" fails the phone check. Each later click fixes one check at a time: the phone,
		// then the password "12345", then the agreement box.
		type(activity, "ly_signin_phone", "1380");
		type(activity, "ly_signin_pwd", "secret1");
		click(activity, "ly_sign_sign");
		waitForToast(text(activity, "ly_sign_invaild_phone"));
		type(activity, "ly_signin_phone", phone);
		type(activity, "ly_signin_pwd", "12345");
		click(activity, "ly_sign_sign");
		waitForToast(text(activity, "ly_sign_invaild_pwd"));
		type(activity, "ly_signin_pwd", "secret1");
		// Toggling the box here is what makes the next sign click end in the uncheck-agreement
		// toast.
		screen(activity).getView().findViewById(GardaTroResourceUtil.getId(activity, "ly_sign_agreement_check_box")).performClick();
		click(activity, "ly_sign_sign");
		waitForToast(text(activity, "ly_sign_uncheck_agreement"));

		// reading the agreement keeps what was typed
		click(activity, "ly_sign_agreement_text");
		waitForScreen(activity, com.gardatro.sdk.view.fragment.GardaTroAgreementFragment.class);
		click(activity, "ly_agreement_agree");
		waitForScreen(activity, GardaTroSignInFragment.class);
		screen(activity).getView().findViewById(GardaTroResourceUtil.getId(activity, "ly_sign_agreement_check_box")).performClick();
		click(activity, "ly_sign_sign");
		waitForScreen(activity, GardaTroWelcomeFragment.class);
		assertEquals(phone, GardaTroConfig.user.getUname());
		assertTrue(called(2));
		TextView welcome = (TextView) screen(activity).getView().findViewById(GardaTroResourceUtil.getId(activity, "ly_welcome_welcome_text"));
		// The welcome text is the ly_welcome_join_game format string filled with the new phone.
		assertEquals(activity.getString(GardaTroResourceUtil.getString(activity, "ly_welcome_join_game"), phone), welcome.getText().toString());

		// the same phone cannot sign up twice
		assertEquals("账号已存在", call(d -> GardaTroCore.instance().mobileRegist(phone, "secret2", d)).getMsg());

		calls.clear();
		// A fresh user and an empty saved token send the guest login to the account screen.
		GardaTroConfig.user = new GardaTroUser();
		GardaTroSharedPUtils.putString(game, "token", "");
		GardaTroMainActivity guest = openLogin();
		waitForScreen(guest, GardaTroAccountLoginFragment.class);
		click(guest, "ly_account_login_guest_login");
		waitForScreen(guest, GardaTroFastJoinFragment.class);
		click(guest, "ly_fast_join_btn");
		waitForScreen(guest, GardaTroWelcomeFragment.class);
		assertTrue(called(2));
		// Fast join logs in a trial user and saves its token under "token".
		assertTrue(GardaTroConfig.user.isTrial());
		assertEquals(GardaTroConfig.user.getToken(), GardaTroSharedPUtils.getString(guest, "token", ""));
	}
}
