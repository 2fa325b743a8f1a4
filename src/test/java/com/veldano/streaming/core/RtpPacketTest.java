/*
 * Feeds a 19-byte packet with one CSRC entry into the class under test and compares the values
 * read with the bytes. It then writes the packet back and checks the header bytes and the payload
 * in the output.
 */
package com.veldano.streaming.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.apache.mina.core.buffer.IoBuffer;
import org.junit.Test;

public class RtpPacketTest {

	@Test
	public void readsPacketAndWritesHeaderBack() {
		// 0x81 is 10 00 0001 in binary: the top two bits give 2, and the low four bits give the
		// count 1. 0xE0 has its top bit set, and its low seven bits are 0x60, which is 96.
		byte[] bytes = {
				(byte) 0x81, (byte) 0xE0, (byte) 0xBE, (byte) 0xEF, // V=2, CC=1, marker, PT 96, seq 48879
				(byte) 0x89, 0x12, 0x34, 0x56, // timestamp
				(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE, // SSRC
				0x00, 0x00, 0x00, 0x07, // CSRC
				1, 2, 3 }; // payload
		l packet = new l(IoBuffer.wrap(bytes));

		assertEquals(2, packet.a);
		assertTrue(packet.e);
		assertEquals(96, packet.b());
		assertArrayEquals(new byte[] { (byte) 0xBE, (byte) 0xEF }, packet.g.a());
		assertEquals(0x89123456L, packet.f().longValue());
		// The four bytes at offsets 8 to 11 are expected back as lowercase hex text.
		assertEquals("cafebabe", packet.j);
		assertEquals(1, packet.k.length);
		assertEquals(7, packet.k[0].longValue());
		assertArrayEquals(new byte[] { 1, 2, 3 }, packet.e());

		IoBuffer out = packet.a();
		byte[] written = new byte[out.remaining()];
		out.get(written);
		// Only the top two bits of byte 0 are compared, so the other bits of that byte may differ
		// in the output.
		assertEquals(2, (written[0] & 0xC0) >> 6);
		assertArrayEquals(Arrays.copyOfRange(bytes, 1, 12), Arrays.copyOfRange(written, 1, 12));
		// The expected output is 12 header bytes followed directly by the payload, so the 4-byte
		// CSRC word of the input is not in the written buffer.
		assertArrayEquals(new byte[] { 1, 2, 3 }, Arrays.copyOfRange(written, 12, written.length));
	}
}
