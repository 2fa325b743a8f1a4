// Stand-in for the LifeSense BLE SDK (a device), written for this app; not the vendor's code.

package com.lifesense.plugin.ble;

import com.lifesense.plugin.ble.data.LSDeviceInfo;
import com.lifesense.plugin.ble.data.LSDevicePairSetting;

public interface OnPairingListener {
    /** State 0 means paired. */
    void onStateChanged(LSDeviceInfo deviceInfo, int state);

    void onMessageUpdate(String deviceId, LSDevicePairSetting setting);
}
