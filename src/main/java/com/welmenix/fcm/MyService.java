package com.welmenix.fcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service a push message may start.
 */
public class MyService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so the service can only be started, not bound.
        return null;
    }
}
