// Stand-in for the LifeSense BLE SDK (a device), written for this app; not the vendor's code.

package com.lifesense.plugin.ble.data.bgm;

import java.util.List;

public class BGDataSummary {
    private final List<BloodGlucose> items;

    public BGDataSummary(List<BloodGlucose> items) {
        this.items = items;
    }

    public List<BloodGlucose> getItems() {
        return items;
    }

    public int getSize() {
        return items.size();
    }
}
