/*
 * Receives the SGResult of a role creation or a role upgrade, with one method for each.
 */
package com.bririrex.game.interf;

import com.bririrex.game.model.SGResult;

public interface SGRoleOptCallBackInf {

	void onCreate(SGResult result);

	void onUpgrade(SGResult result);
}
