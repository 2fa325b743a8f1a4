package com.veldano.streaming.core;

import java.lang.reflect.Array;

import org.apache.mina.core.buffer.IoBuffer;

/** RTP packet **/
public class l implements h, m {
	
	/** version **/
	public byte a = 2;

	/** csrc count **/
	public byte d;

	/** padding **/
	public boolean b;

	/** extension **/
	public boolean c;

	/** marker **/
	public boolean e;

	/** payload type **/
	public com.veldano.streaming.core.p.a.a f;

	/** sequence number **/
	public com.veldano.streaming.core.p.a.e g;

	/** ssrc **/
	public com.veldano.streaming.core.p.a.b i;

	/** hex representation of ssrc **/
	public String j;

	/** timestamp **/
	public com.veldano.streaming.core.p.a.b h;

	/** extension id **/
	public Short l;

	/** extension data **/
	public byte[][] m;

	/** csrcs **/
	public com.veldano.streaming.core.p.a.b[] k = new com.veldano.streaming.core.p.a.b[0];

	/** payload **/
	public byte[] n;

	public void a(byte[] bytes) {
		this.n = bytes;
	}

	public byte[] e() {
		return this.n;
	}

	@Override
	public int b() {
		return this.f.intValue();
	}

	public com.veldano.streaming.core.p.a.b f() {
		return this.h;
	}

	/**
	 * Builds the first RTP header byte: version in the top two bits, padding in bit 5, with the
	 * extension bit and CSRC count left as zero. Example: version 2, no padding gives 0x80.
	 */
	public byte c() {
		byte b = 0;
		byte b1 = (byte) (b | this.a << 6);
		byte b2 = b1;
		b1 = (byte) (b2 | 0 << 4);
		b2 = b1;
		b1 = (byte) (b2 | 0);
		b2 = b1;
		int i = (this.b) ? 1 : 0;
		b1 = (byte) (b2 | i << 5);
		return b1;
	}

	/**
	 * Builds the second header byte: marker in bit 7, payload type in the low seven bits. Example:
	 * marker set, payload type 96 gives 0x80 | 0x60 = 0xE0.
	 */
	public byte d() {
		byte b = 0;
		/** marker **/
		int i = (this.e) ? 1 : 0;
		byte b2 = (byte) (b | i << 7);
		byte b3 = b2;
		/** payload type **/
		i = this.f.intValue();
		b3 = (byte) (b3 | i);
		return b3;
	}

	public int a(int defaultSize) {
		// Size is a 12-byte fixed header, plus 4 bytes per CSRC, plus the given payload size.
		// Example: 2 CSRCs and 100 bytes give 12 + 8 + 100 = 120.
		return 12 + this.k.length * 4 + defaultSize;
	}

	public IoBuffer a(IoBuffer otherInBuffer) {
		byte b = 0;
		byte b2 = (byte) (b | this.a << 6);
		byte b3 = b2;
		b2 = (byte) (b3 | 0 << 4);
		b3 = b2;
		b2 = (byte) (b3 | 0);
		b3 = b2;
		int i = (this.b) ? 1 : 0;
		b2 = (byte) (b3 | i << 5);
		b3 = b2;
		otherInBuffer.put(b2);
		b2 = (byte) 0;
		/** marker **/
		i = (this.e) ? 1 : 0;
		byte tmp = (byte) (b2 | i << 7);
		b2 = tmp;
		/** payload type **/
		i = this.f.intValue();
		b2 = (byte) (b2 | i);
		otherInBuffer.put(b2);
		otherInBuffer.put(this.g.a());
		otherInBuffer.put(this.h.a());
		otherInBuffer.put(this.i.a());
		otherInBuffer.put(this.n);
		// Flip so readers start at position 0 and stop after the last written byte.
		otherInBuffer.flip();
		return otherInBuffer;
	}

	@Override
	public IoBuffer a() {
		/** add 12 bytes for the constant RTP headers **/
		int size = 12 + (this.k.length * 4) + this.n.length;
		final IoBuffer out = IoBuffer.allocate(size);
		out.limit(size);
		byte b = 0;
		byte b2 = (byte) (b | this.a << 6);
		byte b3 = b2;
		b2 = (byte) (b3 | 0 << 4);
		b3 = b2;
		b2 = (byte) (b3 | 0);
		b3 = b2;
		int i = (this.b) ? 1 : 0;
		b2 = (byte) (b3 | i << 5);
		b3 = b2;

		out.put(b2);
		b2 = (byte) 0;
		// marker
		i = (this.e) ? 1 : 0;
		byte tmp = (byte) (b2 | i << 7);
		b2 = tmp;
		// payload type
		i = this.f.intValue();
		b2 = (byte) (b2 | i);
		out.put(b2);
		out.put(this.g.a());
		out.put(this.h.a());
		out.put(this.i.a());
		out.put(this.n);
		// Flip so the returned buffer reads from the header's first byte up to the payload's end.
		out.flip();
		return out;
	}

	public l() {
	}

	/** construct rtp packet from IoBuffer input **/
	public l(final IoBuffer in) {

		byte b = in.get();
		this.a = (byte) ((b & 0xC0) >> 6);
		this.b = ((b & 0x20) >> 5 == 1) ? true : false;
		this.c = ((b & 0x10) >> 4 == 1) ? true : false;
		// The CSRC count is the low four bits, so 0 to 15 CSRC entries follow the fixed header.
		this.d = (byte) (b & 0xf);
		b = in.get();
		this.e = ((b & 0x80) >> 7 == 1) ? true : false;
		this.f = new com.veldano.streaming.core.p.a.a((int) (b & 0x7F));
		this.g = new com.veldano.streaming.core.p.a.e(in.getShort());
		this.h = new com.veldano.streaming.core.p.a.b(in.getInt());
		this.i = new com.veldano.streaming.core.p.a.b(in.getInt());
		// create hex representation of SSRC
		this.j = Long.toHexString(this.i.longValue() & 0xffffffffL);
		this.k = new com.veldano.streaming.core.p.a.b[this.d];
		for (int i = 0; i < this.d; i++) {
			com.veldano.streaming.core.p.a.b csrc = new com.veldano.streaming.core.p.a.b(in.getInt());
			this.k[i] = csrc;
		}

		/** check for extension flag set **/
		if (this.c) {

			/** get the extension profile **/
			this.l = in.getShort();
			/** get the length of the extension **/
			int extensionLength = ((in.get() & 0x0ff) << 8) | (in.get() & 0x0ff);
			/** every entry needs at least a flags byte and a length byte **/
			if (extensionLength > in.remaining() / 2) {
				// Example: with 10 bytes left, at most 5 entries are read, whatever length the
				// header claims.
				extensionLength = in.remaining() / 2;
			}
			// Rows start as zero-length arrays, so an entry that is never filled is empty rather
			// than null.
			this.m = (byte[][]) Array.newInstance(byte.class, extensionLength, 0);
			/** loop through the extension entries; every entry is stored in the first slot **/
			while (extensionLength-- > 0 && in.remaining() >= 2) {
				byte extFlags = in.get();
				int extLength = (in.get() & 0x0ff);
				// Clamp to what is left so a truncated buffer ends the entry early instead of
				// running past the end.
				if (extLength > in.remaining()) {
					extLength = in.remaining();
				}
				byte[] ext;
				if (extLength > 0) {
					ext = new byte[extLength];
					this.m[0] = ext;
				}
				int index = 0;
				while (extLength-- > 0) {
					this.m[0][index] = in.get();
					index++;
				}
			}

		}

		/** get the payload **/
		this.n = new byte[in.remaining()];

		// The payload is every byte left after the header, CSRCs and extension; padding bytes are
		// not stripped.
		in.get(this.n);

	}

}
