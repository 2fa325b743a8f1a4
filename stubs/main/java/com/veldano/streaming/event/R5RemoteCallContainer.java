package com.veldano.streaming.event;

/**
 * Plain stand-in for the streaming SDK (media server, camera, renderer), written for this app, not
 * the vendor's code: a remote call to the media server (its answer would go to the stream client's
 * method named responseMethod, but no connection ever opens).
 */
public class R5RemoteCallContainer {
    public final String method;

    public R5RemoteCallContainer(String method, String responseMethod, Object params) {
        this.method = method;
    }
}
