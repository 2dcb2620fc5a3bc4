// Stand-in for the Nox channel SDK's user entity (com.bignox.sdk): a signed-in user.
package com.bignox.sdk.export.entity;

public class KSUserEntity {

	private final String uid;
	private final String accessToken;
	private final String sign;

	public KSUserEntity(String uid, String accessToken, String sign) {
		this.uid = uid;
		this.accessToken = accessToken;
		this.sign = sign;
	}

	public String getUid() {
		return uid;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getSign() {
		return sign;
	}
}
