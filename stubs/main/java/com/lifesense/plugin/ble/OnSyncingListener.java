// Stand-in for the LifeSense BLE SDK (a device), written for this app; not the vendor's code.

package com.lifesense.plugin.ble;

import com.lifesense.plugin.ble.data.IDeviceData;
import com.lifesense.plugin.ble.data.LSConnectState;
import com.lifesense.plugin.ble.data.LSDeviceInfo;
import com.lifesense.plugin.ble.data.bgm.BGDataSummary;
import com.lifesense.plugin.ble.data.bpm.LSBloodPressure;
import com.lifesense.plugin.ble.data.scale.LSScaleWeight;
import com.lifesense.plugin.ble.data.tracker.ATDeviceData;

public interface OnSyncingListener {
    void onStateChanged(String mac, LSConnectState state);

    void onDeviceInformationUpdate(String mac, LSDeviceInfo deviceInfo);

    void onScaleWeightDataUpdate(String mac, LSScaleWeight weight);

    void onBloodPressureDataUpdate(String mac, LSBloodPressure bloodPressure);

    void onNotificationDataUpdate(String mac, IDeviceData data);

    void onBloodGlucoseDataUpdate(String mac, BGDataSummary summary);

    void onActivityTrackerDataUpdate(String mac, int type, ATDeviceData data);
}
