package com.bririrex.game.interf;

import com.bririrex.sdk.net.SGResponseJson;

/**
 * Receives the answer of a request to the SG backend, on the main thread.
 */
public abstract class SGHttpRequestDelegate {

	/**
	 * The body of resp is empty when the server could not be reached, so check it before parsing.
	 */
	public abstract void onComplete(SGResponseJson resp);
}
