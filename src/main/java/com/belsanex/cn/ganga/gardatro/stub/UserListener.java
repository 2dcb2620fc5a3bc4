/*
 * Receives login and logout results from the SDK. After a successful SDK login, the SDK message is
 * written into an IPW and sent through ComReq to the login-check request ids held by
 * UserManagerImpl. A response with state 1 carries a user id, which is passed to
 * SGGameProxy.setUid, wrapped in an SFOnlineUser and given to the host listener, and the float
 * menu is then shown. Every other outcome reports onLoginFailed("fail", ""). It reads
 * UserManagerImpl.mActivity and loginListener, so login and setUserListener must have run first.
 */
package com.belsanex.cn.ganga.gardatro.stub;

import android.util.Log;

import com.bririrex.game.SGGameProxy;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.model.SGResult;
import com.belsanex.cn.ganga.base.ComReq;
import com.belsanex.cn.ganga.base.IHttpListener;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.IPW;
import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

class UserListener implements SGUserListenerInf {

    @Override
    public void onLogin(final SGResult ret) {

        if (ret.isOK()) {
            String data = ret.getMsg();
            // Logs only the length of the message, not its content.
            Log.e("gardatro", "data received, length=" + (data == null ? 0 : data.length()));

            // 户呼到自己的后台去验证用户身份信息
            ComReq comReq = new ComReq();
            final IPW writer = new IPW();

            writer.writeUTF8WithLength(data, 2);
            comReq.request(UserManagerImpl.mActivity, writer, UserManagerImpl.GARDATRO_LOGIN_CHECK_REQ,
                    UserManagerImpl.GARDATRO_LOGIN_CHECK_RESP, new IHttpListener() {
                        @Override
                        public void response(final boolean result, final IPR reader, final String notes) {
                            Log.e("gardatro", "result:" + result);
                            // A failed request is reported as a failed login.
                            if (result) {
                                // The response is read in order: a one-byte state, then a user id
                                // string, which is read only when the state is 1.
                                int state = reader.readU8();
                                Log.e("gardatro", "state:" + state);
                                if (state == 1) {
                                    String userId = reader.readUTF8AsStringWithLength(2);
                                    SGGameProxy.instance().setUid(userId);
                                    // The same user id fills both of the first two user fields;
                                    // the third is empty.
                                    SFOnlineUser user = ISFOnlineUserHoloder.createUser(
                                            UserManagerImpl.mActivity, userId, userId, "");
                                    // loginListener is called here without a null check, so
                                    // setUserListener must have been called before the login
                                    // started.
                                    UserManagerImpl.loginListener.onLoginSuccess(user, "");
                                    SGGameProxy.instance().showFloatMenu(UserManagerImpl.mActivity);

                                    Log.e("gardatro", "login success");
                                } else {
                                    UserManagerImpl.loginListener.onLoginFailed("fail", "");
                                    Log.e("gardatro", "login fail");

                                }
                            } else {
                                UserManagerImpl.loginListener.onLoginFailed("fail", "");
                                Log.e("gardatro", "login fail");
                            }
                        }
                    });

        } else {
            // A failed SDK login never reaches the backend check.
            UserManagerImpl.loginListener.onLoginFailed("fail", "");
            Log.e("gardatro", "login fail");
        }

    }

    @Override
    public void onLogout(SGResult ret) {

        if (ret.isOK()) {
            Log.e("gardatro", "onlogout  success");
            // Only a successful SDK logout reaches the host listener; a failed logout is just
            // logged.
            UserManagerImpl.getLoginListener().onLogout("取消登陆");
        } else {
            Log.e("gardatro", "onlogout  fail");

        }

    }

}
