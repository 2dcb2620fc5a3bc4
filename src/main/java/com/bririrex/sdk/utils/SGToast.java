/*
 * Shows a message as a short Android toast; call it from the UI thread.
 */
package com.bririrex.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class SGToast {

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
