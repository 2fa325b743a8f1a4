// Stand-in for the LifeSense BLE SDK (a device), written for this app; not the vendor's code.

package com.lifesense.plugin.ble.data;

import com.lifesense.plugin.ble.data.tracker.ATUserInfo;

/** A device as found in a search; deviceType is an LSDeviceType value. */
public class LSDeviceInfo {
    private String deviceName;
    private String macAddress;
    private String broadcastID;
    private String protocolType;
    private String deviceId;
    private int deviceType;
    private int registerStatus;
    private int pairMode;
    private int pairStatus;
    private boolean delayDisconnect;
    private ATUserInfo userInfo;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getBroadcastID() {
        return broadcastID;
    }

    public void setBroadcastID(String broadcastID) {
        this.broadcastID = broadcastID;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getRegisterStatus() {
        return registerStatus;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPairMode(int pairMode) {
        this.pairMode = pairMode;
    }

    public void setPairStatus(int pairStatus) {
        this.pairStatus = pairStatus;
    }

    public void setDelayDisconnect(boolean delayDisconnect) {
        this.delayDisconnect = delayDisconnect;
    }

    public void setUserInfo(ATUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        return deviceName + " [" + macAddress + ", " + protocolType + ", id " + deviceId + "]";
    }
}
