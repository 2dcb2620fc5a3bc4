package com.zenrario.core;

/**
 * A native callback the script side calls by name through the engine.
 */
public interface IRuntimeInterface {
	/**
	 * Same shape as com.zenrario.sdk.IRuntimeInterface, but a distinct type: an implementation of
	 * one is not the other.
	 */
	void callback(String message);
}
