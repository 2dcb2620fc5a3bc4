package com.bririrex.game.interf;

/**
 * Passed to SGExiterInf.exit to learn how the exit turned out.
 */
public interface SGExitCallbackInf {

	/** The channel has no exit view of its own: the game shows its own. */
	void onNo3rdExiterProvide();

	void onExit();
}
