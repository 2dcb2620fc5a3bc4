/*
 * Forwards an exit request to the SDK proxy and translates its two callbacks for the game's
 * listener. No channel exiter maps to onNoExiterProvide, and a completed SDK exit maps to
 * onSDKExit(true). A null listener only gets the log line.
 */
package com.belsanex.cn.ganga.gardatro.stub;

import android.app.Activity;
import android.util.Log;

import com.bririrex.game.SGGameProxy;
import com.bririrex.game.interf.SGExitCallbackInf;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

public class ExiterImpl implements IExiter {

    @Override
    public void exit(  Activity activity , final SFOnlineExitListener exitListener) {
  
        SGGameProxy.instance().exit(activity, new SGExitCallbackInf() {
            @Override
            public void onNo3rdExiterProvide() {

            	if(exitListener != null)
            	exitListener.onNoExiterProvide();

            	Log.e("gardatro", "onNoExiterProvide");
            }

            @Override
            public void onExit() {

            	if(exitListener != null)
            	exitListener.onSDKExit(true);

            	Log.e("gardatro", "onSDKExit");
            }
        });


    }
}
