/*
 * Base class for SDK adapters whose hooks default to doing nothing or returning 0, false or true,
 * so subclasses override only what they need. It keeps an init flag set through SetInit and a
 * Bundle. The Bundle is created empty, can be replaced via setOutBundle, and is returned by
 * getOutBundle.
 */
package com.hg.sdksupport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class SDKAn_Obj {
	protected boolean mInit = false;

	protected Bundle m_Bundle;

	public SDKAn_Obj( ) {
		m_Bundle = new Bundle( );
	}

	public void SetInit(boolean bInit) {
		mInit = bInit;
	}

	public boolean IsInit(){return mInit;}

	//在onCreate中被调用
	public void applicationCreate(Context ctx) {}

	public int GetData(int nType) {
		return 0;
	}

	//attachBaseContext
	public void applictionAttachContext(Context base) {}

    public boolean IsLaunchActivityFst() { return true; }

    public void onNewIntent(Context context, Intent intent){}
	
	public boolean onLauchFirstAnimationEnd(Context context, ISDKCallBack cb) {
		return false;
	}
	
	public void setOutBundle(Bundle bundle) {
		m_Bundle = bundle;
	}
	
	public Bundle getOutBundle() {
		return m_Bundle;
	}
}
