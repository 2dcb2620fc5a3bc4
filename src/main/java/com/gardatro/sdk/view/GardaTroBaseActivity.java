/*
 * Base for SDK screens that removes the window title bar.
 */
package com.gardatro.sdk.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

/**
 * SDK 界面的基类：无标题栏
 */
public class GardaTroBaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle bundle) {
		// requestWindowFeature must run before any content is set, so it comes ahead of
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
	}
}
