package com.welmenix.Utils;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

/**
 * Turns the screen on for an incoming call.
 */
public class WakeUp {

    @SuppressWarnings("deprecation")
    public static void init(Activity activity) {
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK is deprecated, hence the suppression. ACQUIRE_CAUSES_WAKEUP
        // turns the screen on at acquire, and the 10000 ms timeout releases the lock by itself.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "welmenix:WakeUp");
        // Held briefly: the window flags keep the screen on after that.
        wakeLock.acquire(10000);
    }
}
