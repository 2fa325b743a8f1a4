/*
 * Registers, for each activity class, one lifecycle callback with the Application. The callback
 * sets FLAG_KEEP_SCREEN_ON when a matching activity resumes and clears it when that activity
 * pauses. The static watched set is shared by all callers, so a repeated init for the same class
 * does nothing.
 */
package com.welmenix.Utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.WindowManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the screen on while an activity of the given class is resumed.
 */
public class StayWoke {
    /**
     * Holds the classes that already have a callback; nothing removes entries, so each class is
     * registered at most once per process.
     */
    private static final Set<Class<?>> watched = new HashSet<>();

    public static void init(Application application, final Class<?> activityClass) {
        // Called from every onCreate of that activity: register its callbacks only once.
        if (!watched.add(activityClass)) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // isInstance also matches subclasses of activityClass.
                if (activityClass.isInstance(activity)) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activityClass.isInstance(activity)) {
                    // Cleared on pause so that the screen may turn off again while this activity
                    // is not in front.
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
