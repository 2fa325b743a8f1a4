// Stand-in for the LifeSense BLE SDK (a device), written for this app; not the vendor's code.

package com.lifesense.plugin.ble;

import android.bluetooth.BluetoothDevice;

import com.lifesense.plugin.ble.data.LSDeviceInfo;

public interface OnSearchingListener {
    void onSearchResults(LSDeviceInfo deviceInfo);

    void onSystemConnectedDevice(String deviceName, String mac);

    void onSystemBondDevice(BluetoothDevice device);
}
