package com.bririrex.sdk.net;

/**
 * An answer of the SG backend: its body text, empty when the server could not be reached.
 */
public class SGResponseJson {

	private final String body;

	public SGResponseJson(String body) {
		this.body = body;
	}

	/**
	 * Fed to SGDataJson.init, an empty body fails to parse and so reads as not OK.
	 */
	public String bodyString() {
		return body;
	}
}
