/*
 * Holds an int's 32 bits as a non-negative long, so -1 reads back as 4294967295, and writes them
 * as four big-endian bytes.
 */
package com.veldano.streaming.core.p.a;

/** unsigned int **/
public class b {

	private final long value;

	public b(int value) {
		this.value = value & 0xffffffffL;
	}

	public long longValue() {
		return this.value;
	}

	/** big-endian bytes **/
	public byte[] a() {
		return new byte[] { (byte) (this.value >> 24), (byte) (this.value >> 16), (byte) (this.value >> 8), (byte) this.value };
	}
}
