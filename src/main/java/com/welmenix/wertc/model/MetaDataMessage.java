/*
 * Holds one data message. isEmpty ignores method and needs both an empty message and a timestamp
 * of -1.
 */
package com.welmenix.wertc.model;

public class MetaDataMessage {
    public String method = "";
    public String message = "";
    public Integer timestamp = -1;

    public boolean isEmpty() {
        return message.isEmpty() && timestamp == -1;
    }
}
