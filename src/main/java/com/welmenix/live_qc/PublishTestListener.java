package com.welmenix.live_qc;

/**
 * Told when a stopping publisher starts and finishes flushing its buffer.
 */
public interface PublishTestListener {
    /**
     * Start and complete bracket a single flush of the stopping publisher's buffer.
     */
    void onPublishFlushBufferStart();

    void onPublishFlushBufferComplete();
}
