/*
 * Mutable profile of the signed-in user, refreshed from server answers by update; vToken changes
 * only through its setter, never through update.
 */
package com.gardatro.sdk.model;

import com.gardatro.sdk.engine.GardaTroDataJson;

/**
 * 当前用户
 */
public class GardaTroUser {
	private String uid = "";
	private String uname = "";
	private String token = "";
	private String vToken = "";
	private String phone = "";
	private boolean trial = false;
	private int flag = 0; // 1 已绑定手机
	private GardaTroUserLimit userLimit = new GardaTroUserLimit();

	/**
	 * 用服务器返回的数据更新用户，没有返回的字段保持不变
	 */
	public void update(GardaTroDataJson json) {
		uid = json.getString("uid", uid);
		uname = json.getString("uname", uname);
		token = json.getString("token", token);
		phone = json.getString("phone", phone);
		// The current value goes in as the default "1" or "0", so a missing trial field leaves it
		// unchanged; any text other than "1" gives false.
		trial = "1".equals(json.getString("trial", trial ? "1" : "0"));
		// Parsed as an int: a missing field keeps the old flag, and a non-numeric one makes
		// parseInt throw.
		flag = Integer.parseInt(json.getString("flag", String.valueOf(flag)));
	}

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getvToken() {
		return vToken;
	}

	public void setvToken(String vToken) {
		this.vToken = vToken;
	}

	public String getPhone() {
		return phone;
	}

	public boolean isTrial() {
		return trial;
	}

	public int getFlag() {
		return flag;
	}

	public GardaTroUserLimit getUserLimit() {
		return userLimit;
	}
}
