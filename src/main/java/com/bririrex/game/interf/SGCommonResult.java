package com.bririrex.game.interf;

import android.os.Bundle;

import com.bririrex.game.model.SGResult;

/**
 * Result of an SG call: a result code and, where the call has one, a bundle of returned values.
 */
public abstract class SGCommonResult {

	/**
	 * The bundle is never null when this is reached through the one-argument form below.
	 */
	public abstract void onComplete(SGResult result, Bundle bundle);

	/** A result without values arrives with an empty bundle. */
	public void onComplete(SGResult result) {
		onComplete(result, new Bundle());
	}
}
