// Stand-in for the LifeSense BLE SDK (a device), written for this app; not the vendor's code.

package com.lifesense.plugin.ble.data.bgm;

/** Asks a glucose meter to delete the readings it holds. */
public class BGRemoveSetting {
}
