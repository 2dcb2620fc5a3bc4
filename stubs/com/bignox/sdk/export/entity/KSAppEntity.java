// Stand-in for the Nox channel SDK's app entity (com.bignox.sdk): the app id and key given to init.
package com.bignox.sdk.export.entity;

public class KSAppEntity {

	private String appId;
	private String appKey;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}
