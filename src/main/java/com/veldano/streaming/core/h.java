package com.veldano.streaming.core;

import org.apache.mina.core.buffer.IoBuffer;

/** packet that writes itself to a buffer **/
public interface h {

	/**
	 * Implementations hand back a MINA IoBuffer holding the packet's written form.
	 */
	IoBuffer a();
}
