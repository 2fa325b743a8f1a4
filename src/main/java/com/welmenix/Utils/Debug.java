/*
 * Forwards to android.util.Log, passing the message through String.valueOf so that a null msg is
 * logged as the text "null".
 */
package com.welmenix.Utils;

import android.util.Log;

/**
 * Log wrappers that accept a null message.
 */
public class Debug {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
