package com.bririrex.game.model;

/**
 * Result of an SG call: code 1000 is success; msg carries the returned data (for a login, the
 * login string) and desc a text for people.
 */
public class SGResult {

	public static final SGResult succ = new SGResult(1000, "success", "成功");
	/**
	 * Code -1 is not 1000, so isOK() is false for unknown.
	 */
	public static final SGResult unknown = new SGResult(-1, "unknown", "结果未知");

	private final int code;
	private final String msg;
	private final String desc;

	public SGResult(int code, String msg, String desc) {
		this.code = code;
		this.msg = msg;
		this.desc = desc;
	}

	/**
	 * msg and desc are empty strings, so getMsg() gives "" rather than null.
	 */
	public static SGResult withCode(int code) {
		return new SGResult(code, "", "");
	}

	public static SGResult withCodeMsg(int code, String msg, String desc) {
		return new SGResult(code, msg, desc);
	}

	public boolean isOK() {
		return code == 1000;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
