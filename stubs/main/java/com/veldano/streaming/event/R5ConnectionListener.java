package com.veldano.streaming.event;

/** Plain stand-in for the streaming SDK (media server, camera, renderer), written for this app, not the vendor's code: receives stream events. */
public interface R5ConnectionListener {
    void onConnectionEvent(R5ConnectionEvent event);
}
