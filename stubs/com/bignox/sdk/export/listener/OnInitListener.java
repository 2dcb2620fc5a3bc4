// Stand-in for the Nox channel SDK's init listener (com.bignox.sdk).
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSAppEntity;

public interface OnInitListener {

	void finish(NoxEvent<KSAppEntity> event);
}
