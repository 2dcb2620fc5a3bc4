package com.gardatro.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Float ball service, written by the pay side (issue 8); an empty service until then so that the SDK compiles.
 */
public class GardaTroFloatService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
