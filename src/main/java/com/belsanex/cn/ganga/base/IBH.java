package com.belsanex.cn.ganga.base;

/**
 * Byte helpers for the hidden config resource.
 */
public class IBH {
	/**
	 * The config is hidden by an XOR code that this build does not undo (project rule: no
	 * decoder), so the data is handed back as given.
	 */
	public static byte[] decodeXorVB1(byte[] data, int key) {
		// The same array comes back, not a copy.
		return data;
	}
}
