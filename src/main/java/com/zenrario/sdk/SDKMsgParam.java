package com.zenrario.sdk;

/**
 * The arguments of a GameProxy message (msg.obj).
 */
public class SDKMsgParam {
	/**
	 * Which fields a message fills depends on the message; unused ones keep their defaults.
	 */
	public String strParam1;
	public String strParam2;
	public int nParam;
}
