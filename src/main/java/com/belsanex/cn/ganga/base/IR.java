package com.belsanex.cn.ganga.base;

/**
 * Where the hub's resources are looked up with Class.getResourceAsStream.
 */
public class IR {
	/**
	 * The leading slash makes lookups start at the classpath root, not at the package.
	 */
	public static String Base() {
		return "/";
	}
}
