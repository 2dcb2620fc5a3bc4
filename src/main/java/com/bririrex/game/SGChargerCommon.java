package com.bririrex.game;

import android.content.Context;

import com.bririrex.game.model.SGPayParam;

/**
 * A channel's charger: a fixed payment names its item and price, an unfixed one carries the
 * order the SG backend made for it.
 */
public abstract class SGChargerCommon {

	/**
	 * SGGameProxy.payFixed calls this with no backend order made first.
	 */
	public abstract void payFixed(Context context, SGPayParam param);

	public abstract void payUnFixed(Context context, SGPayParam param);
}
