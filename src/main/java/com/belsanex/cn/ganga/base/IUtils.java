package com.belsanex.cn.ganga.base;

public class IUtils {
	/**
	 * Gives the bytes as hex digits, two per byte: hidden strings stay hidden (project rule).
	 */
	public static String bytesToString(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			// Masking gives 0..255, so each byte is exactly two digits; for example, -1 gives
			// "ff".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
