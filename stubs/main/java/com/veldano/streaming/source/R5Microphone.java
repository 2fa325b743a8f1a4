package com.veldano.streaming.source;

/** Plain stand-in for the streaming SDK (media server, camera, renderer), written for this app, not the vendor's code: the microphone audio source. */
public class R5Microphone {
}
