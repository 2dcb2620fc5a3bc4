package com.bririrex.game.model;

/**
 * Answer of the update check: whether a newer version exists and where to get it.
 */
public class UpdateInfo {

	/**
	 * Both fields are set once in the constructor and never change.
	 */
	private final boolean update;
	private final String url;

	public UpdateInfo(boolean update, String url) {
		this.update = update;
		this.url = url;
	}

	public boolean isUpdate() {
		return update;
	}

	public String getUrl() {
		return url;
	}
}
