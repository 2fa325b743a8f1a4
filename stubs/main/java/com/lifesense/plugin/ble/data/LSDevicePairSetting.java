// Stand-in for the LifeSense BLE SDK (a device), written for this app; not the vendor's code.

package com.lifesense.plugin.ble.data;

/** A device's request during pairing and the app's answer in obj. */
public class LSDevicePairSetting {
    private final LSPairCommand pairCmd;
    private Object obj;

    public LSDevicePairSetting(LSPairCommand pairCmd) {
        this.pairCmd = pairCmd;
    }

    public LSPairCommand getPairCmd() {
        return pairCmd;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
