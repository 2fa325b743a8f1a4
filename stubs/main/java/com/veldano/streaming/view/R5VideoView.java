package com.veldano.streaming.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.veldano.streaming.R5Stream;

/**
 * Plain stand-in for the streaming SDK (media server, camera, renderer), written for this app, not
 * the vendor's code: the surface a stream renders into; it stays blank while no stream plays.
 */
public class R5VideoView extends SurfaceView {
    private R5Stream stream;
    private boolean debugView;

    public R5VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachStream(R5Stream stream) {
        this.stream = stream;
    }

    public void showDebugView(boolean show) {
        debugView = show;
    }
}
