// Stand-in for the Nox channel SDK's login listener (com.bignox.sdk).
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserEntity;

public interface OnLoginListener {

	void finish(NoxEvent<KSUserEntity> event);
}
