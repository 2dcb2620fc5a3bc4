/*
 * Robolectric flows through the GardaTroMainActivity account screens, using helpers inherited from
 * GardaTroTestBase: forgotten password, binding and password change from the user center, guest
 * binding, and SDK logout. Verification codes are read back from the test server with lastCode.
 * Each outcome is checked both on screen and by logging in again through GardaTroCore.
 */
package com.gardatro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.gardatro.sdk.engine.GardaTroCore;
import com.gardatro.sdk.model.GardaTroConfig;
import com.gardatro.sdk.model.GardaTroUser;
import com.gardatro.sdk.utils.GardaTroResourceUtil;
import com.gardatro.sdk.utils.GardaTroSharedPUtils;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;
import com.gardatro.sdk.view.fragment.user.GardaTroAccountLoginFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroBindFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroForgetPwdFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroGuestBindFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroGuestPwdFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroInputPwdFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroResetPwdFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroUserCenterFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GardaTroAccountScreensTest extends GardaTroTestBase {

	/**
	 * The ACTION extra selects the first screen; FLAG_FLOATCLICK and FLAG_UNBIND_ACCOUNT open the
	 * user center and guest binding below.
	 */
	private GardaTroMainActivity open(int action) {
		return open(new Intent(game, GardaTroMainActivity.class).putExtra(GardaTroMainActivity.ACTION, action));
	}

	/** Sends a code from the code screen on show and types it in. */
	private void sendAndTypeCode(GardaTroMainActivity activity, String target) {
		type(activity, "ly_ver_phone", target);
		// Clearing toasts first makes waitForToast see this send's success toast, not an older one
		// with the same text.
		ShadowToast.reset();
		click(activity, "ly_obtain_ver_code_btn");
		waitForToast(text(activity, "ly_forget_pwd_send_verification_code_suc"));
		type(activity, "ly_ver_vercode", server.lastCode(target));
	}

	/**
	 * Back on the login screen does not finish the activity. Next with no phone toasts the sign-in
	 * prompt, and a wrong code toasts 验证码错误. The right code leads to the new password, after which
	 * login reopens with the phone filled in. The new password then logs in and the old one does
	 * not.
	 */
	@Test
	public void forgottenPasswordIsSetAgainWithTheSentCode() {
		String phone = register(newPhone(), "secret1");
		// A fresh GardaTroUser clears whatever user an earlier test left in the shared config.
		GardaTroConfig.user = new GardaTroUser();
		GardaTroMainActivity activity = openLogin();
		waitForScreen(activity, GardaTroAccountLoginFragment.class);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		click(activity, "ly_account_login_forgetpwd");
		waitForScreen(activity, GardaTroForgetPwdFragment.class);
		click(activity, "ly_ver_next_step");
		waitForToast(text(activity, "ly_forget_pwd_signin_phone"));

		sendAndTypeCode(activity, phone);
		// Kept before the wrong code is typed, so the real one can be entered afterwards.
		String code = server.lastCode(phone);
		type(activity, "ly_ver_vercode", "1234567");
		click(activity, "ly_ver_next_step");
		waitForToast("验证码错误");
		type(activity, "ly_ver_vercode", code);
		click(activity, "ly_ver_next_step");
		waitForScreen(activity, GardaTroInputPwdFragment.class);
		type(activity, "ly_inputpwd_pwd", "newpass1");
		click(activity, "ly_inputpwd_finish");
		waitForScreen(activity, GardaTroAccountLoginFragment.class);
		waitForToast(text(activity, "ly_reset_pwd_success"));
		TextView account = (TextView) screen(activity).getView().findViewById(GardaTroResourceUtil.getId(activity, "ly_login_phone"));
		assertEquals(phone, account.getText().toString());
		// call turns an asynchronous GardaTroCore request into its result, so the new password is
		// checked against the server directly.
		assertTrue(call(d -> GardaTroCore.instance().login(phone, "newpass1", d)).isOK());
		assertFalse(call(d -> GardaTroCore.instance().login(phone, "secret1", d)).isOK());
	}

	/**
	 * A registered account opens the user center from FLAG_FLOATCLICK, and the phone text leads to
	 * the normal bind screen. After binding, flag becomes 1 and the label switches to
	 * change-phone, matching showUser. For a password change, a mismatched repeat is refused with
	 * its toast before the server's 原密码错误. Logout reports code 3 and finishes the activity.
	 */
	@Test
	public void userCenterBindsPhoneChangesPasswordAndLogsOut() {
		String phone = register(newPhone(), "secret1");
		GardaTroConfig.isLogin = true;
		GardaTroMainActivity activity = open(GardaTroMainActivity.FLAG_FLOATCLICK);
		waitForScreen(activity, GardaTroUserCenterFragment.class);
		click(activity, "ly_user_center_phone_text");
		waitForScreen(activity, GardaTroBindFragment.class);
		activity.onBackPressed();
		waitForScreen(activity, GardaTroUserCenterFragment.class);

		click(activity, "ly_user_center_phone_text");
		waitForScreen(activity, GardaTroBindFragment.class);
		String newPhone = newPhone();
		sendAndTypeCode(activity, newPhone);
		click(activity, "ly_ver_next_step");
		waitForToast(text(activity, "ly_user_center_bind_phone_success"));
		waitForScreen(activity, GardaTroUserCenterFragment.class);
		assertEquals(1, GardaTroConfig.user.getFlag());
		assertEquals(newPhone, GardaTroConfig.user.getPhone());
		TextView phoneText = (TextView) screen(activity).getView().findViewById(GardaTroResourceUtil.getId(activity, "ly_user_center_phone_text"));
		assertEquals(text(activity, "ly_user_center_change_phone"), phoneText.getText().toString());

		click(activity, "ly_user_center_change_pwd");
		waitForScreen(activity, GardaTroResetPwdFragment.class);
		type(activity, "ly_resetpwd_old", "wrong12");
		type(activity, "ly_resetpwd_new", "newpass1");
		type(activity, "ly_resetpwd_repeat_new", "newpass2");
		click(activity, "ly_resetpwd_finish");
		waitForToast(text(activity, "ly_reset_pwd_different_pwd"));
		type(activity, "ly_resetpwd_repeat_new", "newpass1");
		click(activity, "ly_resetpwd_finish");
		waitForToast("原密码错误");
		type(activity, "ly_resetpwd_old", "secret1");
		click(activity, "ly_resetpwd_finish");
		waitForScreen(activity, GardaTroUserCenterFragment.class);
		assertTrue(call(d -> GardaTroCore.instance().login(phone, "newpass1", d)).isOK());

		click(activity, "ly_user_center_logout");
		// Waits for the game callback with code 3, the success code that the last test also
		// checks.
		waitFor(() -> called(3));
		assertTrue(activity.isFinishing());
	}

	/**
	 * trialAccount makes a guest user, and FLAG_UNBIND_ACCOUNT opens guest binding. Two backs from
	 * the password screen return to binding and then finish the activity. Reopening needs a fresh
	 * code. Setting a password turns the guest into an account named by the phone, with flag 1.
	 */
	@Test
	public void guestBindsPhoneAndBecomesAnAccount() {
		assertTrue(call(d -> GardaTroCore.instance().trialAccount(game, d)).isOK());
		GardaTroConfig.isLogin = true;
		GardaTroMainActivity activity = open(GardaTroMainActivity.FLAG_UNBIND_ACCOUNT);
		waitForScreen(activity, GardaTroGuestBindFragment.class);
		String phone = newPhone();
		sendAndTypeCode(activity, phone);
		click(activity, "ly_ver_next_step");
		waitForScreen(activity, GardaTroGuestPwdFragment.class);
		activity.onBackPressed();
		waitForScreen(activity, GardaTroGuestBindFragment.class);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		activity = open(GardaTroMainActivity.FLAG_UNBIND_ACCOUNT);
		waitForScreen(activity, GardaTroGuestBindFragment.class);
		sendAndTypeCode(activity, phone);
		click(activity, "ly_ver_next_step");
		waitForScreen(activity, GardaTroGuestPwdFragment.class);
		type(activity, "ly_inputpwd_pwd", "secret1");
		click(activity, "ly_inputpwd_finish");
		waitForScreen(activity, GardaTroUserCenterFragment.class);
		assertFalse(GardaTroConfig.user.isTrial());
		assertEquals(phone, GardaTroConfig.user.getUname());
		assertEquals(1, GardaTroConfig.user.getFlag());
		assertTrue(call(d -> GardaTroCore.instance().login(phone, "secret1", d)).isOK());
	}

	/**
	 * Without a login, logout only toasts and opens no dialog. With an unknown token it shows a
	 * progress dialog, reports -3, closes the dialog and stays logged in. With the real token it
	 * reports 3, clears the login and the stored token, and leaves the game's activity running.
	 */
	@Test
	public void logoutNeedsALoginAndTellsTheGameHowItWent() {
		GardaTroGameSDK.getInstance().logout(game);
		waitForToast(text(game, "ly_code_no_login"));
		assertNull(ShadowDialog.getLatestDialog());

		register(newPhone(), "secret1");
		GardaTroConfig.isLogin = true;
		String token = GardaTroConfig.user.getToken();
		// Storing the token makes the final check meaningful: the x default would show if the key
		// were missing, while the empty string shows that logout cleared it.
		GardaTroSharedPUtils.putString(game, "token", token);
		GardaTroConfig.user.setToken("unknown");
		GardaTroGameSDK.getInstance().logout(game);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		waitFor(() -> called(-3));
		assertFalse(dialog.isShowing());
		assertTrue(GardaTroConfig.isLogin);

		GardaTroConfig.user.setToken(token);
		GardaTroGameSDK.getInstance().logout(game);
		waitFor(() -> called(3));
		assertFalse(GardaTroConfig.isLogin);
		assertEquals("", GardaTroSharedPUtils.getString(game, "token", "x"));
		assertFalse(game.isFinishing());
	}
}
