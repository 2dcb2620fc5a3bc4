/*
 * Keeps the game's callback and copies its four ids into the static GardaTroConfig, so other code
 * reads them from one shared place; a second call overwrites all four ids and the callback.
 */
package com.gardatro.sdk;

import com.gardatro.sdk.interfaces.IGardaTroCallBack;
import com.gardatro.sdk.model.GardaTroConfig;
import com.gardatro.sdk.model.GardaTroGameSetting;

public class GardaTroGameCommon {
	protected IGardaTroCallBack callBack;

	protected void initConfig(GardaTroGameSetting gameSetting, IGardaTroCallBack back) {
		callBack = back;
		GardaTroConfig.gameId = gameSetting.getGameId();
		GardaTroConfig.partner = gameSetting.getPartner();
		GardaTroConfig.advertiseId = gameSetting.getAdvertiseId();
		GardaTroConfig.serverId = gameSetting.getServerId();
	}
}
