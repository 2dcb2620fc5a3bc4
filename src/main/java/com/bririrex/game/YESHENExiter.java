/*
 * Exit handler that declares no exit view of its own and, on exit, immediately calls
 * onNo3rdExiterProvide, leaving the exit decision to the callback.
 */
package com.bririrex.game;

import android.app.Activity;

import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGExiterInf;

public class YESHENExiter implements SGExiterInf {

	@Override
	public boolean has3rdExitView(Activity act) {
		return false;
	}

	@Override
	public void exit(Activity activity, SGExitCallbackInf callBack) {
		callBack.onNo3rdExiterProvide();
	}

}
