// Stand-in for the LifeSense BLE SDK (a device), written for this app; not the vendor's code.

package com.lifesense.plugin.ble.data.bpm;

import com.lifesense.plugin.ble.data.IDeviceData;

/** One cuff reading: utc (seconds or milliseconds) and the cuff's clock as "yyyy-MM-dd HH:mm:ss". */
public class LSBloodPressure implements IDeviceData {
    private long utc;
    private final String measureTime;
    private final int systolic;
    private final int diastolic;
    private final int pulseRate;

    public LSBloodPressure(long utc, String measureTime, int systolic, int diastolic, int pulseRate) {
        this.utc = utc;
        this.measureTime = measureTime;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.pulseRate = pulseRate;
    }

    public long getUtc() {
        return utc;
    }

    public void setUtc(long utc) {
        this.utc = utc;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public int getSystolic() {
        return systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public int getPulseRate() {
        return pulseRate;
    }
}
