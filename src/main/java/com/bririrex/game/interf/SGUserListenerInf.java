/*
 * Receives login and logout results; on login, the result's msg carries the login string.
 */
package com.bririrex.game.interf;

import com.bririrex.game.model.SGResult;

public interface SGUserListenerInf {

	void onLogin(SGResult result);

	void onLogout(SGResult result);
}
