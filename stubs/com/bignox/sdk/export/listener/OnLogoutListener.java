// Stand-in for the Nox channel SDK's logout listener (com.bignox.sdk).
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserEntity;

public interface OnLogoutListener {

	void finish(NoxEvent<KSUserEntity> event);
}
