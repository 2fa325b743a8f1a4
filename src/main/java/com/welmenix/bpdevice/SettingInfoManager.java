/*
 * Reads, appends to and removes from the Gson-encoded device list stored under each key in one
 * preferences file. Saving and deleting read the current list through getPairedDeviceInfo, change
 * it and write it back. Each method is synchronized on the class, so two concurrent saves cannot
 * overwrite each other's additions.
 */
package com.welmenix.bpdevice;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lifesense.plugin.ble.data.LSDeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The paired devices, kept as a Gson list per key (Constant.KEY_BPCUFF or "Glucose") in shared
 * preferences so that they outlive a restart.
 */
public class SettingInfoManager {
    private static final String PREFS = "paired_devices";

    /** The devices saved under the key, or null when there are none. */
    public static synchronized List<LSDeviceInfo> getPairedDeviceInfo(Context context, String key) {
        List<LSDeviceInfo> list = new Gson().fromJson(prefs(context).getString(key, null),
                new TypeToken<ArrayList<LSDeviceInfo>>() {}.getType());
        return list == null || list.isEmpty() ? null : list;
    }

    public static synchronized void savePairedDeviceInfo(Context context, LSDeviceInfo device, String key) {
        List<LSDeviceInfo> list = getPairedDeviceInfo(context, key);
        if (list == null) list = new ArrayList<>();
        // There is no check for an existing entry, so saving the same device twice stores it
        // twice.
        list.add(device);
        prefs(context).edit().putString(key, new Gson().toJson(list)).apply();
    }

    public static synchronized void deletePairedDeviceInfo(Context context, String broadcastId, String key) {
        List<LSDeviceInfo> list = getPairedDeviceInfo(context, key);
        if (list == null) return;
        // Walking backwards lets remove(i) run without skipping the element that slides into slot
        // i. Objects.equals also matches null ids, and every match is removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (Objects.equals(list.get(i).getBroadcastID(), broadcastId)) list.remove(i);
        }
        // An emptied list is written as "[]", which getPairedDeviceInfo then reports as null.
        prefs(context).edit().putString(key, new Gson().toJson(list)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
