package com.veldano.streaming.event;

/** Plain stand-in for the streaming SDK (media server, camera, renderer), written for this app, not the vendor's code: stream events. */
public enum R5ConnectionEvent {
    CONNECTED, DISCONNECTED, ERROR, START_STREAMING, STOP_STREAMING, NET_STATUS, LICENSE_ERROR,
    ABR_LEVEL_CHANGED, BUFFER_FLUSH_START, BUFFER_FLUSH_EMPTY;

    /** Detail of the latest occurrence of this event. */
    public String message = "";

    public int value() {
        return ordinal();
    }
}
