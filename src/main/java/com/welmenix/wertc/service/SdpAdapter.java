/*
 * Gives each of the four SdpObserver callbacks a default that writes one log line under the tag
 * given at construction: debug level for successes and error level for failures.
 */
package com.welmenix.wertc.service;

import android.util.Log;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * SdpObserver that logs each result under its tag; subclasses override the steps they act on.
 */
public class SdpAdapter implements SdpObserver {
    private final String tag;

    public SdpAdapter(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        // type is the description's kind, such as an offer or an answer; the description text
        // itself is not logged.
        Log.d(tag, "onCreateSuccess " + sessionDescription.type);
    }

    @Override
    public void onSetSuccess() {
        Log.d(tag, "onSetSuccess");
    }

    @Override
    public void onCreateFailure(String error) {
        Log.e(tag, "onCreateFailure " + error);
    }

    @Override
    public void onSetFailure(String error) {
        Log.e(tag, "onSetFailure " + error);
    }
}
