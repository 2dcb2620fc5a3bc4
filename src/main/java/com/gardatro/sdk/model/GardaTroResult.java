/*
 * Code and message of one request.
 */
package com.gardatro.sdk.model;

/**
 * 一次请求的结果，1000 为成功
 */
public class GardaTroResult {
	public static final int CODE_OK = 1000;

	/**
	 * The default of -1 keeps a result that was never set from counting as OK.
	 */
	private int code = -1;
	private String msg = "";

	/**
	 * Used when only a code is known: code 500 gives a network-error text ending in (500).
	 */
	public void setCodeMsg(int code) {
		setCodeMsg(code, "网络异常(" + code + ")");
	}

	public void setCodeMsg(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public boolean isOK() {
		return code == CODE_OK;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
