package com.veldano.streaming;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.veldano.streaming.event.R5ConnectionEvent;
import com.veldano.streaming.event.R5ConnectionListener;
import com.veldano.streaming.source.R5Camera;
import com.veldano.streaming.source.R5Microphone;

/**
 * Plain stand-in for the streaming SDK (media server, camera, renderer), written for this app, not
 * the vendor's code: a published or played stream. Connecting runs the licence check, which always
 * refuses, and LICENSE_ERROR goes to the current listener on the main looper.
 */
public class R5Stream {
    public static int LOG_LEVEL_DEBUG = 3;

    /** Audio capture settings. */
    public static class AudioController {
        public int sampleRate = 44100;
    }

    public enum RecordType {
        Record
    }

    public final AudioController audioController = new AudioController();
    public Object client;
    public R5Connection connection;
    private R5ConnectionListener listener;
    private R5Camera camera;
    private R5Microphone mic;
    private int logLevel;

    public R5Stream(R5Connection connection) {
        this.connection = connection;
    }

    public void setListener(R5ConnectionListener listener) {
        this.listener = listener;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void attachMic(R5Microphone mic) {
        this.mic = mic;
    }

    public void attachCamera(R5Camera camera) {
        this.camera = camera;
    }

    public Object getVideoSource() {
        return camera;
    }

    public void publish(String name, RecordType type) {
        connect("publish " + name + " (" + type + (mic != null ? ", audio" : "") + ")");
    }

    public void play(String name) {
        connect("play " + name);
    }

    public void stop() {
        listener = null;
    }

    private void connect(String what) {
        final String message = connection.config.checkLicense();
        if (logLevel >= LOG_LEVEL_DEBUG) Log.d("R5Stream", what + ": " + message);
        new Handler(Looper.getMainLooper()).post(() -> {
            R5ConnectionListener current = listener;
            if (current != null) {
                R5ConnectionEvent.LICENSE_ERROR.message = message;
                current.onConnectionEvent(R5ConnectionEvent.LICENSE_ERROR);
            }
        });
    }
}
