package com.zenrario.jpush;

import android.content.Context;
import android.util.Log;

import standin.PushService;

/**
 * Singleton wrapper around the push service: registers the device at start and tells the service
 * when the game goes to the background and back.
 */
public class JPushMgr {

	private static JPushMgr m_uniqueInstance = null;

	private String registrationId = "";

	public static JPushMgr getInstance() {
		if (m_uniqueInstance == null)
			m_uniqueInstance = new JPushMgr();
		return m_uniqueInstance;
	}

	/**
	 * Returns true once the service has given this device a registration id.
	 */
	public boolean init(Context context) {
		// The application context is passed so the service does not hold this activity.
		registrationId = PushService.register(context.getApplicationContext());
		Log.d("JPushMgr", "registration id " + registrationId);
		// False for a null or empty id; registrationId then keeps that value.
		return registrationId != null && registrationId.length() > 0;
	}

	public void onPause(Context context) {
		PushService.onPause(context);
	}

	public void onResume(Context context) {
		PushService.onResume(context);
	}
}
