package com.belsanex.cn.ganga.base;

import android.app.Activity;
import android.content.Intent;

/**
 * The adapter's side of the game activity's life cycle; the hub hands each call on unchanged.
 */
public interface IActivityStub {
	void applicationDestroy(Activity activity);

	void applicationInit(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onCreate(Activity activity);

	void onDestroy(Activity activity);

	/**
	 * Unlike the other calls, onNewIntent gets no activity, only the intent.
	 */
	void onNewIntent(Intent intent);

	void onPause(Activity activity);

	void onRestart(Activity activity);

	void onResume(Activity activity);

	void onStop(Activity activity);
}
