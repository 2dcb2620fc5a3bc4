package com.bririrex.game.interf;

import com.bririrex.game.model.UpdateInfo;

/**
 * Callers must check info for null before calling isUpdate().
 */
public interface SGUpdateCallBackInf {

	/** Gets null when the update check could not be answered. */
	void onResult(UpdateInfo info);
}
