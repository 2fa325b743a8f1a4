/*
 * Keeps a short's 16 bits as a non-negative int, so (short) -1 gives 65535, and writes them as two
 * big-endian bytes.
 */
package com.veldano.streaming.core.p.a;

/** unsigned short **/
public class e {

	private final int value;

	public e(short value) {
		this.value = value & 0xffff;
	}

	/** big-endian bytes **/
	public byte[] a() {
		return new byte[] { (byte) (this.value >> 8), (byte) this.value };
	}
}
