/*
 * Immutable value built by ISFOnlineUserHoloder.createUser. channelId comes from manifest
 * meta-data and is null when that read fails. productCode holds the app's package name.
 */
package com.belsanex.cn.ganga.helper;

/**
 * The channel user a login gives the game; channelId is this build's channel.
 */
public class SFOnlineUser {
	private final String channelId;
	private final String channelUserId;
	private final String token;
	private final String productCode;

	public SFOnlineUser(String channelId, String channelUserId, String token, String productCode) {
		this.channelId = channelId;
		this.channelUserId = channelUserId;
		this.token = token;
		this.productCode = productCode;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public String getToken() {
		return token;
	}

	public String getProductCode() {
		return productCode;
	}
}
