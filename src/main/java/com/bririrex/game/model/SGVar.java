package com.bririrex.game.model;

import android.content.res.Configuration;

/**
 * Values shared by the SG framework; the orientation comes from the game's config.
 */
public class SGVar {

	/**
	 * Defaults to landscape; it is a mutable static shared by all callers.
	 */
	public static int orientation = Configuration.ORIENTATION_LANDSCAPE;
}
