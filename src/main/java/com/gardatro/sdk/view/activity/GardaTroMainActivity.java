/*
 * Hosts the account screens (login, sign-in, binding, password recovery, user center, welcome) in
 * one container view, swapping them with fragment replace transactions and recording each shown
 * fragment in fragmentStack for its own back navigation. onCreate picks the first screen from the
 * intent's action extra. With no action, a saved token leads to the logging-in screen; otherwise
 * it fetches account-name and password rules behind a blocking dialog, and UserLimitUpdater then
 * opens account login. Results flow back through updateUser, which saves the token and, on
 * success, posts UserCallbackRunnable to notify the static callBack.
 */
package com.gardatro.sdk.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.gardatro.sdk.engine.GardaTroCore;
import com.gardatro.sdk.interfaces.IGardaTroCallBack;
import com.gardatro.sdk.model.GardaTroConfig;
import com.gardatro.sdk.model.GardaTroResult;
import com.gardatro.sdk.utils.GardaTroResourceUtil;
import com.gardatro.sdk.utils.GardaTroSharedPUtils;
import com.gardatro.sdk.utils.GardaTroUtils;
import com.gardatro.sdk.view.GardaTroBaseActivity;
import com.gardatro.sdk.view.fragment.GardaTroAgreementFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroAccountLoginFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroBindFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroFastJoinFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroForgetPwdFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroGuestBindFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroGuestPwdFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroGuidebindFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroInputPwdFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroLoginFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroResetPwdFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroSignInFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroUserCenterFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroWelcomeFragment;
import com.gardatro.sdk.weight.GardaTroProgressDialog;

import java.util.ArrayList;

/**
 * 主ui界面承载Activity
 *
 */
public class GardaTroMainActivity extends GardaTroBaseActivity {
	/**
	 * Static, so it is shared by every instance; UserCallbackRunnable calls it with code 2 and the
	 * current user only when it is non-null.
	 */
	public static IGardaTroCallBack callBack;
	public static String mLastLoginAccount = "";
	public String mLastAccount;
	public String mLastPwd;
	public String mLastVerPhone;
	public String mLastVerCode;
	/**
	 * Set by goToWelcomeFragment before the welcome fragment is created.
	 */
	public GardaTroWelcomeFragment.GOTO_GAME_TYPE mType;
	
	/**
	 * Intent extra key read in onCreate; a missing extra reads as 0 and takes the default path.
	 * GardaTroPayActivity and PayResultRunnable send FLAG_UNBIND_ACCOUNT after a successful
	 * payment.
	 */
	public static final String ACTION = "action";
	public static final int FLAG_FLOATCLICK = 1;
	public static final int FLAG_UNBIND_ACCOUNT = 2;

	View mainView;

	public boolean isAutoLogin = false; // 是否自动登录中

	/**
	 * The only screen history here, because no transaction is added to the FragmentManager back
	 * stack. The last element is the visible fragment, and each goTo method appends after
	 * committing its replace.
	 */
	private ArrayList fragmentStack = new ArrayList();

	/**
	 * The runnable calls getResources().getColor on this value, so it must be a color resource id.
	 * mainView is assigned in onCreate before any goTo call, so it is set by the time the posted
	 * runnable runs.
	 */
	private void setRootBackgroundColor(final int colorid) {
		runOnUiThread(new MainBackgroundRunnable(this, colorid));
	}

	/**
	 * Clearing the list drops references to every shown fragment once the activity is closing.
	 */
	public void finish()
    {
        super.finish();
        fragmentStack.clear();
        overridePendingTransition(-1, -1);
    }
	
	/**
	 * true makes account login the only history entry with its back control hidden
	 * (UserLimitUpdater passes true); false keeps earlier screens and shows the back control. The
	 * static flag is set before the fragment is created.
	 */
	public void goToAccountLoginFragment(boolean clearFragmentStack) {
		if (clearFragmentStack) {
			GardaTroAccountLoginFragment.isShowBack = false;
			fragmentStack.clear();
		} else {
			GardaTroAccountLoginFragment.isShowBack = true;
		}
		setRootBackgroundColor(GardaTroResourceUtil.getColor(this, "ly_color_cc000000"));
		GardaTroAccountLoginFragment fragment = new GardaTroAccountLoginFragment();
		// commitAllowingStateLoss does not throw when the activity state is already saved, but the
		// change can then be lost on restore.
		getSupportFragmentManager().beginTransaction()
		.replace(GardaTroResourceUtil.getId(this, "ly_main_view"), fragment).commitAllowingStateLoss();
		fragmentStack.add(fragment);
	}
	
	public void goToAgreementFragment() {
		setRootBackgroundColor(GardaTroResourceUtil.getColor(this, "ly_color_cc000000"));
		GardaTroAgreementFragment fragment = new GardaTroAgreementFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(GardaTroResourceUtil.getId(this, "ly_main_view"), fragment).commitAllowingStateLoss();
		fragmentStack.add(fragment);
	}

	public void goToBindFragment() {
		setRootBackgroundColor(GardaTroResourceUtil.getColor(this, "ly_color_cc000000"));
		GardaTroBindFragment fragment = new GardaTroBindFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(GardaTroResourceUtil.getId(this, "ly_main_view"), fragment).commitAllowingStateLoss();
		fragmentStack.add(fragment);
	}
	
    public void goToFastJoinFragment() {
    	setRootBackgroundColor(GardaTroResourceUtil.getColor(this, "ly_color_cc000000"));
    	GardaTroFastJoinFragment fragment = new GardaTroFastJoinFragment();
    	getSupportFragmentManager().beginTransaction()
                .replace(GardaTroResourceUtil.getId(this, "ly_main_view"), fragment).commitAllowingStateLoss();
        fragmentStack.add(fragment);
    }

    public void goToForGetPwdFragment() {
    	setRootBackgroundColor(GardaTroResourceUtil.getColor(this, "ly_color_cc000000"));
    	GardaTroForgetPwdFragment fragment = new GardaTroForgetPwdFragment();
    	getSupportFragmentManager().beginTransaction()
                .replace(GardaTroResourceUtil.getId(this, "ly_main_view"), fragment).commitAllowingStateLoss();
        fragmentStack.add(fragment);
    }

    public void goToGuestBindFragment() {
    	setRootBackgroundColor(GardaTroResourceUtil.getColor(this, "ly_color_cc000000"));
    	GardaTroGuestBindFragment fragment = new GardaTroGuestBindFragment();
    	getSupportFragmentManager().beginTransaction()
                .replace(GardaTroResourceUtil.getId(this, "ly_main_view"), fragment).commitAllowingStateLoss();
        fragmentStack.add(fragment);
    }

    /**
     * Phone and verification code are kept on the activity before the fragment is built;
     * goToInputPwdFragment does the same.
     */
    public void goToGuestPwdFragment(String phone, String code) {
    	this.mLastVerPhone = phone;
		this.mLastVerCode = code;
    	setRootBackgroundColor(GardaTroResourceUtil.getColor(this, "ly_color_cc000000"));
    	GardaTroGuestPwdFragment fragment = new GardaTroGuestPwdFragment();
    	getSupportFragmentManager().beginTransaction()
                .replace(GardaTroResourceUtil.getId(this, "ly_main_view"), fragment).commitAllowingStateLoss();
        fragmentStack.add(fragment);
    }

    public void goToGuideBindFragment() {
    	setRootBackgroundColor(GardaTroResourceUtil.getColor(this, "ly_color_cc000000"));
    	GardaTroGuidebindFragment fragment = new GardaTroGuidebindFragment();
    	getSupportFragmentManager().beginTransaction()
                .replace(GardaTroResourceUtil.getId(this, "ly_main_view"), fragment).commitAllowingStateLoss();
        fragmentStack.add(fragment);
    }

    public void goToInputPwdFragment(String phone, String code) {
    	this.mLastVerPhone = phone;
		this.mLastVerCode = code;
    	setRootBackgroundColor(GardaTroResourceUtil.getColor(this, "ly_color_cc000000"));
    	GardaTroInputPwdFragment fragment = new GardaTroInputPwdFragment();
    	getSupportFragmentManager().beginTransaction()
                .replace(GardaTroResourceUtil.getId(this, "ly_main_view"), fragment).commitAllowingStateLoss();
        fragmentStack.add(fragment);
    }

    /**
     * Chosen by onCreate when a non-empty token is stored.
     */
    public void goToLoginingFragment() {
		setRootBackgroundColor(GardaTroResourceUtil.getColor(this, "ly_color_cc000000"));
		final GardaTroLoginFragment fragment = new GardaTroLoginFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(GardaTroResourceUtil.getId(this, "ly_main_view"), fragment).commitAllowingStateLoss();
		fragmentStack.add(fragment);
	}

    public void goToResetPwdFragment() {
    	setRootBackgroundColor(GardaTroResourceUtil.getColor(this, "ly_color_cc000000"));
    	GardaTroResetPwdFragment fragment = new GardaTroResetPwdFragment();
    	getSupportFragmentManager().beginTransaction()
                .replace(GardaTroResourceUtil.getId(this, "ly_main_view"), fragment).commitAllowingStateLoss();
        fragmentStack.add(fragment);
    }

    public void goToSignInFragment() {
    	setRootBackgroundColor(GardaTroResourceUtil.getColor(this, "ly_color_cc000000"));
    	GardaTroSignInFragment fragment = new GardaTroSignInFragment();
    	getSupportFragmentManager().beginTransaction()
                .replace(GardaTroResourceUtil.getId(this, "ly_main_view"), fragment).commitAllowingStateLoss();
        fragmentStack.add(fragment);
    }
	
	/**
	 * Uses a transparent backdrop and resets the history so the user center is the only entry;
	 * back from it then reaches super.onBackPressed.
	 */
	public void goToUserCenterFragment() {
		setRootBackgroundColor(GardaTroResourceUtil.getColor(this, "ly_color_transparent"));
		GardaTroUserCenterFragment fragment = new GardaTroUserCenterFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(GardaTroResourceUtil.getId(this, "ly_main_view"), fragment).commitAllowingStateLoss();
		fragmentStack.clear();
		fragmentStack.add(fragment);
	}
	
	/**
	 * Also resets the history; back on this screen is ignored by onBackPressed.
	 */
	public void goToWelcomeFragment(GardaTroWelcomeFragment.GOTO_GAME_TYPE type) {
		setRootBackgroundColor(GardaTroResourceUtil.getColor(this, "ly_color_transparent"));
		mType = type;
		GardaTroWelcomeFragment fragment = new GardaTroWelcomeFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(GardaTroResourceUtil.getId(this, "ly_main_view"), fragment).commitAllowingStateLoss();
		fragmentStack.clear();
		fragmentStack.add(fragment);
	}

	/**
	 * Back does nothing on an empty history or when the top is the logging-in, welcome or
	 * account-login screen. Otherwise the keyboard is hidden first. With one entry, default back
	 * handling runs; with more, the previous instance is shown again and the top is popped.
	 * Example: [UserCenter, Bind] becomes [UserCenter], and the backdrop turns transparent again.
	 */
	public void onBackPressed() {
		if (fragmentStack.size() > 0) {
			Fragment fragment = (Fragment)fragmentStack.get(fragmentStack.size() - 1);
			if (!(fragment instanceof GardaTroLoginFragment) && !(fragment instanceof GardaTroWelcomeFragment)
					&& !(fragment instanceof GardaTroAccountLoginFragment))
			{
				if ((super.getCurrentFocus() != null))
		        {
					((InputMethodManager)super.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
							super.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		        }
					
		        // Only a single remaining entry reaches default back handling; deeper histories
		        // stay inside this activity.
		        if(1 == fragmentStack.size()){
		        	super.onBackPressed();
		        }else{
		        	Fragment fg = (Fragment)fragmentStack.get(fragmentStack.size() - 2);
		        	if (fg instanceof GardaTroUserCenterFragment) {
		        		setRootBackgroundColor(GardaTroResourceUtil.getColor(this, 
		        				"ly_color_transparent"));
					}
		        	
			        getSupportFragmentManager().beginTransaction()
							.replace(GardaTroResourceUtil.getId(this, "ly_main_view"), fg).commitAllowingStateLoss();
			        // Popped only after the replace is committed, so index size-2 above still
			        // names the screen being restored.
			        fragmentStack.remove(fragmentStack.size() - 1);	
		        }
			}
		} 	
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(GardaTroResourceUtil.getLayout(this, "ly_activity_main_layout"));
		// Resizes the layout for the keyboard and keeps the keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mainView = findViewById(GardaTroResourceUtil.getId(this, "ly_main_view"));
        int action = this.getIntent().getIntExtra(ACTION, 0);
        switch (action) {
        case FLAG_FLOATCLICK :
            goToUserCenterFragment();
            break;
        case FLAG_UNBIND_ACCOUNT :
            // Trial accounts get the guest bind screen, and all other accounts get the regular
            // bind screen.
            if (GardaTroConfig.user.isTrial()) {
                goToGuestBindFragment();
            } else {
                goToBindFragment();
            }
            break;
        default :
            // The token comes from the "token" preference that updateUser writes; any non-empty
            // value skips the rule fetch.
            if(!GardaTroUtils.isNullOrEmpty(GardaTroSharedPUtils.getString(this,"token", "")))
            {
                goToLoginingFragment();
            }else{
                // Non-cancelable, so the user cannot dismiss it; UserLimitUpdater dismisses it
                // once userLimit completes, whether or not the request succeeded.
                final GardaTroProgressDialog dialog = GardaTroProgressDialog.createDialog(this);
                dialog.setCancelable(false);
                dialog.show();
                GardaTroCore.instance().userLimit(new UserLimitCallback(this, dialog));
            }
            break;
        }
    }

	/**
	 * The token is saved before the result is checked, so a failed result still overwrites the
	 * stored token with whatever GardaTroConfig.user holds. Only an OK result notifies the
	 * callback, and the notification is posted to the UI thread.
	 */
	public void updateUser(GardaTroResult result, Bundle bundle) {
		GardaTroSharedPUtils.putString(this, "token", GardaTroConfig.user.getToken());
		if (result.isOK()) {
			runOnUiThread(new UserCallbackRunnable(this));
		}
	}
}
