// Stand-in for the LifeSense BLE SDK (a device), written for this app; not the vendor's code.

package com.lifesense.plugin.ble.data.tracker;

import com.lifesense.plugin.ble.data.LSUserGender;

public class ATUserInfo {
    private boolean athlete;
    private LSUserGender userGender;

    public void setAthlete(boolean athlete) {
        this.athlete = athlete;
    }

    public void setUserGender(LSUserGender userGender) {
        this.userGender = userGender;
    }
}
