/*
 * Serializable notification record with content text, int ids and flags, and a long time;
 * isSelected starts false.
 */
package com.welmenix.Model;

import java.io.Serializable;

public class NotificationData implements Serializable {

    public int uid;
    public String content;
    public long time;
    public int read;
    public int type;
    public int message_type;
    public boolean isSelected = false;
}
