/*
 * Receives the SGResult of one payment; isOK means code 1000.
 */
package com.bririrex.game.interf;

import com.bririrex.game.model.SGResult;

public interface SGPayCallBackInf {

	void onPay(SGResult result);
}
