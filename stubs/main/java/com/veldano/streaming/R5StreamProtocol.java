package com.veldano.streaming;

/** Plain stand-in for the streaming SDK (media server, camera, renderer), written for this app, not the vendor's code: transport protocols. */
public enum R5StreamProtocol {
    RTSP
}
