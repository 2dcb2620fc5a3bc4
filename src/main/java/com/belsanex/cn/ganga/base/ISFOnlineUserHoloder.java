package com.belsanex.cn.ganga.base;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

/**
 * Makes the SFOnlineUser that a login hands to the game, with this build's channel id.
 */
public class ISFOnlineUserHoloder {
	/** Manifest meta-data naming this build's channel. */
	public static final String CHANNEL_ID_KEY = "SF_CHANNEL_ID";

	/** userName is the channel's name for the user, which nothing here reads. */
	public static SFOnlineUser createUser(Context context, String channelUserId, String token,
			String userName) {
		// Stays null if the meta-data is missing or cannot be read, including when metaData is
		// null. The user is still made.
		String channelId = null;
		try {
			channelId = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(CHANNEL_ID_KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The package name serves as the product code.
		return new SFOnlineUser(channelId, channelUserId, token, context.getPackageName());
	}
}
