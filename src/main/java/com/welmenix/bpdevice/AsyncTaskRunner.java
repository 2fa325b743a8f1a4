/*
 * Runs SettingInfoManager.savePairedDeviceInfo on a background thread, so the preferences read,
 * the Gson encoding and the write happen off the caller's thread.
 */
package com.welmenix.bpdevice;

import android.content.Context;
import android.os.AsyncTask;

import com.lifesense.plugin.ble.data.LSDeviceInfo;

/**
 * Saves a paired device under its key off the main thread.
 */
public class AsyncTaskRunner extends AsyncTask<Void, Void, Void> {
    private final Context context;
    private final LSDeviceInfo device;
    private final String key;

    public AsyncTaskRunner(Context context, LSDeviceInfo device, String key) {
        // Keeps the application context rather than the one passed in, so a running task holds no
        // reference to an activity.
        this.context = context.getApplicationContext();
        this.device = device;
        this.key = key;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        SettingInfoManager.savePairedDeviceInfo(context, device, key);
        return null;
    }
}
