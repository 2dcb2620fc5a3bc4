package com.bririrex.game.model;

/**
 * The game's settings for the SG framework: product id and sign key at the SG backend, its
 * location ("test" or "cn"), debug state and screen orientation.
 */
public class SGGameConfig {

	private boolean debugState;
	/**
	 * Expected to be "test" or "cn"; nothing here checks the value.
	 */
	private String location;
	/**
	 * A Configuration orientation value; SGVar.orientation is taken from it.
	 */
	private int orientation;
	private String productId;
	private String signKey;

	public void setDebugState(boolean debugState) {
		this.debugState = debugState;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocation() {
		return location;
	}

	public void setorientation(int orientation) {
		this.orientation = orientation;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}

	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}
}
