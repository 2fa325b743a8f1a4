package com.veldano.streaming.source;

import android.hardware.Camera;

/** Plain stand-in for the streaming SDK (media server, camera, renderer), written for this app, not the vendor's code: a camera video source. */
public class R5Camera {
    private Camera camera;
    final int width;
    final int height;
    int bitrate;
    int framerate;
    int orientation;

    public R5Camera(Camera camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public Camera getCamera() {
        return camera;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
