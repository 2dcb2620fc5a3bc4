/*
 * Plain holder for the game's four integration ids; initConfig copies each into GardaTroConfig, so
 * setting a value after that call does not reach the shared config.
 */
package com.gardatro.sdk.model;

/**
 * 游戏接入参数
 */
public class GardaTroGameSetting {
	private String gameId;
	private String partner;
	private String advertiseId;
	private String serverId;

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getAdvertiseId() {
		return advertiseId;
	}

	public void setAdvertiseId(String advertiseId) {
		this.advertiseId = advertiseId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
}
