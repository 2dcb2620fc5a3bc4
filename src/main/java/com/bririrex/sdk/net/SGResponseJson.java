package com.bririrex.sdk.net;

/**
 * An answer of the SG backend: the HTTP status (0 when the server could not be reached) and the
 * body text.
 */
public class SGResponseJson {

	private final int status;
	private final String body;

	public SGResponseJson(int status, String body) {
		this.status = status;
		this.body = body;
	}

	public int status() {
		return status;
	}

	public String bodyString() {
		return body;
	}
}
