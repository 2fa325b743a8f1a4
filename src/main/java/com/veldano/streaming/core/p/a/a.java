/*
 * Keeps only the low 8 bits of an int, so -1 reads back as 255.
 */
package com.veldano.streaming.core.p.a;

/** unsigned byte **/
public class a {

	private final int value;

	public a(int value) {
		this.value = value & 0xff;
	}

	public int intValue() {
		return this.value;
	}
}
