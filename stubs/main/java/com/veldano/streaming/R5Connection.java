package com.veldano.streaming;

import com.veldano.streaming.config.R5Configuration;
import com.veldano.streaming.event.R5RemoteCallContainer;

/**
 * Plain stand-in for the streaming SDK (media server, camera, renderer), written for this app, not
 * the vendor's code: the link to the media server, which is never opened because the licence is refused.
 */
public class R5Connection {
    final R5Configuration config;

    public R5Connection(R5Configuration config) {
        this.config = config;
    }

    public void call(R5RemoteCallContainer container) {
        throw new IllegalStateException("Not connected, cannot call " + container.method);
    }
}
