package com.veldano.streaming.source;

import com.veldano.streaming.R5Stream;

/**
 * Plain stand-in for the streaming SDK (media server, camera, renderer), written for this app, not
 * the vendor's code: steps a stream's video bitrate down from the camera's; no level is chosen
 * until the stream is streaming.
 */
public class R5AdaptiveBitrateController {
    public boolean requiresVideo = true;
    private R5Stream stream;
    private int level = -1;

    public void AttachStream(R5Stream stream) {
        this.stream = stream;
    }

    public int getBitRateLevel() {
        return level;
    }

    public int[] getBitrateLevelValues() {
        Object source = stream == null ? null : stream.getVideoSource();
        int top = source instanceof R5Camera ? ((R5Camera) source).bitrate : 0;
        return new int[]{top, top * 3 / 4, top / 2};
    }
}
