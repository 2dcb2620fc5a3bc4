/*
 * Keeps the init listener in a static field so any class can fetch it with getInitListener. The
 * latest setInitListener call wins, the context is ignored, and the getter returns null until a
 * listener has been set.
 */
package com.belsanex.cn.ganga.gardatro.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;

public class InitListenerFactory implements IInitListener {

    private static SFOnlineInitListener mInitListener = null;

    @Override
    public void setInitListener(Context context, SFOnlineInitListener initListener) {
        mInitListener = initListener;
    }

    public static SFOnlineInitListener getInitListener() {
        return mInitListener;
    }
}
