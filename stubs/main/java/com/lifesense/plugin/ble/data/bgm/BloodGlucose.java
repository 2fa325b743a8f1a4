// Stand-in for the LifeSense BLE SDK (a device), written for this app; not the vendor's code.

package com.lifesense.plugin.ble.data.bgm;

import com.lifesense.plugin.ble.data.IDeviceData;

/** One glucose reading (mg/dL) taken at utc (seconds or milliseconds). */
public class BloodGlucose implements IDeviceData {
    private final long utc;
    private final int value;

    public BloodGlucose(long utc, int value) {
        this.utc = utc;
        this.value = value;
    }

    public long getUtc() {
        return utc;
    }

    public int getValue() {
        return value;
    }
}
