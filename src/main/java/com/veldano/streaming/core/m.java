package com.veldano.streaming.core;

/** packet with a payload type **/
public interface m {

	/**
	 * The payload type number that an implementation reports.
	 */
	int b();
}
