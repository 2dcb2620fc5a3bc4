package com.belsanex.cn.ganga.strings;

/**
 * The hub's log messages, hidden as byte arrays. Under the project's hidden-strings rule their
 * text is not shipped here, so each is empty.
 */
public class Strings {
	public static final byte[] PAY_MESSAGE = {};
	public static final byte[] CHARGE_MESSAGE = {};
	public static final byte[] EXIT_MESSAGE = {};
}
