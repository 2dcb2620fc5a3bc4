/*
 * Implements the user manager by passing login and logout to SGGameProxy. The login activity and
 * the host login listener are kept in static fields that UserListener reads when SDK results
 * arrive. Its own SFOnlineLoginListener methods forward to the stored listener and do nothing
 * while none is set.
 */
package com.belsanex.cn.ganga.gardatro.stub;

import android.app.Activity;

import com.bririrex.game.SGGameProxy;
import com.bririrex.game.interf.SGUserListenerInf;
import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

public class UserManagerImpl implements IUserManager, SFOnlineLoginListener {
    /**
     * The ids of the login check that UserListener passes to ComReq.request.
     */
    static final int GARDATRO_LOGIN_CHECK_REQ = 151;
    static final int GARDATRO_LOGIN_CHECK_RESP = 152;
    /**
     * Set only by login and null until then; UserListener uses it for the backend request and to
     * show the float menu.
     */
    static Activity mActivity = null;
    /**
     * One shared UserListener instance, exposed through getUserListener. Nothing in this class
     * registers it with the SDK.
     */
    private static SGUserListenerInf userListener = new UserListener();
    static SFOnlineLoginListener loginListener;

    @Override
    public void login(final Activity activity, Object customParams) {
        mActivity = activity;
        // customParams is ignored, and null is passed to the SDK.
        SGGameProxy.instance().login(activity, null);
    }

    @Override
    public void logout(final Activity activity, Object customParams) {
        SGGameProxy.instance().logout(activity, null);
    }

    @Override
    public void setUserListener(Activity activity, SFOnlineLoginListener loginListener) {
        UserManagerImpl.loginListener = loginListener;
    }

    @Override
    public void onLogout(Object customParams) {
        if (loginListener != null) {
            loginListener.onLogout(customParams);
        }
    }

    @Override
    public void onLoginSuccess(SFOnlineUser user, Object customParams) {
        if (loginListener != null) {
            loginListener.onLoginSuccess(user, customParams);
        }
    }

    @Override
    public void onLoginFailed(String reason, Object customParams) {
        if (loginListener != null) {
            loginListener.onLoginFailed(reason, customParams);
        }
    }

    public static SFOnlineLoginListener getLoginListener() {
        return loginListener;
    }

    public static SGUserListenerInf getUserListener() {
        return userListener;
    }

}
