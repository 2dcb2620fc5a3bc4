package cn.peltarex.serial;

import android.util.Base64;

/**
 * Turns serialized bytes into text that fits in a string preference, and back.
 */
public class Encoder {

	public static String encode(byte[] bytes) {
		// NO_WRAP leaves out line breaks, and decode uses the same flag.
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}
}
