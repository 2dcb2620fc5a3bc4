package com.bririrex.game;

import com.bririrex.sdk.net.SGDataJson;

/**
 * Body of a role report answer, read like any SG backend body.
 */
class SGFrameDataJson extends SGDataJson {

	/**
	 * Overridden only to return this subtype, so calls can chain.
	 */
	@Override
	public SGFrameDataJson init(String body, boolean hasData) {
		super.init(body, hasData);
		return this;
	}
}
