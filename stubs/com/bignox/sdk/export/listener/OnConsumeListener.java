// Stand-in for the Nox channel SDK's consume listener (com.bignox.sdk).
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSConsumeEntity;

public interface OnConsumeListener {

	void finish(NoxEvent<KSConsumeEntity> event);
}
