/*
 * Mutable limits on account-name and password length, with hint texts; the instance inside
 * GardaTroUser is overwritten field by field by UserLimitCallback.
 */
package com.gardatro.sdk.model;

/**
 * 账号和密码的注册限制
 */
public class GardaTroUserLimit {
	/**
	 * Hint texts start empty.
	 */
	private String unameTip = "";
	private String pwdTip = "";
	/**
	 * Lengths of 6 to 20 characters for both the name and the password apply until a server answer
	 * replaces them.
	 */
	private int unameLenMin = 6;
	private int unameLenMax = 20;
	private int pwdLenMin = 6;
	private int pwdLenMax = 20;

	public String getUnameTip() {
		return unameTip;
	}

	public void setUnameTip(String unameTip) {
		this.unameTip = unameTip;
	}

	public String getPwdTip() {
		return pwdTip;
	}

	public void setPwdTip(String pwdTip) {
		this.pwdTip = pwdTip;
	}

	public int getUnameLenMin() {
		return unameLenMin;
	}

	public void setUnameLenMin(int unameLenMin) {
		this.unameLenMin = unameLenMin;
	}

	public int getUnameLenMax() {
		return unameLenMax;
	}

	public void setUnameLenMax(int unameLenMax) {
		this.unameLenMax = unameLenMax;
	}

	public int getPwdLenMin() {
		return pwdLenMin;
	}

	public void setPwdLenMin(int pwdLenMin) {
		this.pwdLenMin = pwdLenMin;
	}

	public int getPwdLenMax() {
		return pwdLenMax;
	}

	public void setPwdLenMax(int pwdLenMax) {
		this.pwdLenMax = pwdLenMax;
	}
}
