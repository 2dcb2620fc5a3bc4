/*
 * Forwards the application's lifecycle to GameProxy and starts crash and TDReport reporting. Each
 * hook runs before the matching super call, except the crash handler.
 */
package com.zenrario.core;

import android.app.Application;
import android.content.Context;

import com.zenrario.sdk.GameProxy;
import com.zenrario.td.TDReport;

public class HGApplication  extends Application {

	@Override
	protected void attachBaseContext(Context base)
	{
		GameProxy.getInstance().applictionAttachContext(base);
		super.attachBaseContext(base);
		// Runs after super.attachBaseContext, once the base context is attached.
		CrashHandler.getInstance().init(this);
	}

	@Override
    public void onCreate()
	{
		TDReport.getInstance().init(this);
		GameProxy.getInstance().applicationCreate(this);
		super.onCreate();
    }

	@Override
	public void onTerminate()
	{
		GameProxy.getInstance().applicateDestroy(this);
		super.onTerminate();
	}

}
