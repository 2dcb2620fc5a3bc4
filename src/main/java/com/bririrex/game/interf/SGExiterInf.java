/*
 * Lets a channel say whether it has its own exit view, and runs the exit.
 */
package com.bririrex.game.interf;

import android.app.Activity;

public interface SGExiterInf {

	boolean has3rdExitView(Activity act);

	void exit(Activity activity, SGExitCallbackInf callBack);
}
