// Stand-in for the LifeSense BLE SDK (a device), written for this app; not the vendor's code.

package com.lifesense.plugin.ble;

public class OnSettingListener {
    public void onSuccess(String mac) {
    }

    public void onFailure(int errorCode) {
    }
}
