// Stand-in for the LifeSense BLE SDK (a device), written for this app; not the vendor's code.

package com.lifesense.plugin.ble;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lifesense.plugin.ble.data.IDeviceData;
import com.lifesense.plugin.ble.data.LSDeviceInfo;
import com.lifesense.plugin.ble.data.LSDevicePairSetting;
import com.lifesense.plugin.ble.data.LSDeviceType;
import com.lifesense.plugin.ble.data.LSManagerStatus;
import com.lifesense.plugin.ble.data.LSPairCommand;
import com.lifesense.plugin.ble.data.bgm.BGDataSummary;
import com.lifesense.plugin.ble.data.bgm.BGRemoveSetting;
import com.lifesense.plugin.ble.data.bgm.BloodGlucose;
import com.lifesense.plugin.ble.data.bpm.LSBloodPressure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the devices that a run or a test puts in range with {@link #putDeviceInRange}, each with
 * the readings it holds. Callbacks arrive on the main thread, as the SDK's do.
 */
public class LSBluetoothManager {
    private static final LSBluetoothManager INSTANCE = new LSBluetoothManager();

    private final Map<String, LSDeviceInfo> inRange = new LinkedHashMap<>();
    private final Map<String, List<IDeviceData>> held = new HashMap<>();
    private final List<LSDeviceInfo> syncDevices = new ArrayList<>();
    private volatile LSManagerStatus status = LSManagerStatus.Idle;
    private LSDeviceInfo pairing;
    private OnPairingListener pairingListener;

    public static LSBluetoothManager getInstance() {
        return INSTANCE;
    }

    /**
     * Puts a device in range (keyed by its MAC) holding these readings: LSBloodPressure for a
     * BloodPressureMeter, BloodGlucose for a BloodGlucoseMeter. Null readings take it out of range.
     */
    public synchronized void putDeviceInRange(LSDeviceInfo device, List<? extends IDeviceData> readings) {
        if (readings == null) {
            inRange.remove(device.getMacAddress());
            held.remove(device.getMacAddress());
        } else {
            inRange.put(device.getMacAddress(), device);
            held.put(device.getMacAddress(), new ArrayList<>(readings));
        }
    }

    public synchronized void searchDevice(List<LSDeviceType> types, OnSearchingListener listener) {
        status = LSManagerStatus.Scanning;
        for (LSDeviceInfo device : inRange.values()) {
            for (LSDeviceType type : types) {
                if (type.getValue() == device.getDeviceType()) {
                    post(() -> {
                        if (status == LSManagerStatus.Scanning) listener.onSearchResults(device);
                    });
                }
            }
        }
    }

    public void stopSearch() {
        if (status == LSManagerStatus.Scanning) status = LSManagerStatus.Idle;
    }

    /** The device asks for its id; the pairing ends when the app answers through pushPairSetting. */
    public synchronized void pairDevice(LSDeviceInfo device, OnPairingListener listener) {
        String mac = device.getMacAddress();
        if (!inRange.containsKey(mac)) {
            post(() -> listener.onStateChanged(device, 1));
            return;
        }
        pairing = device;
        pairingListener = listener;
        post(() -> listener.onMessageUpdate(mac, new LSDevicePairSetting(LSPairCommand.DeviceIdRequest)));
    }

    public synchronized void pushPairSetting(String deviceId, LSDevicePairSetting setting) {
        LSDeviceInfo device = pairing;
        OnPairingListener listener = pairingListener;
        if (device == null || !device.getMacAddress().equals(deviceId)) return;
        pairing = null;
        pairingListener = null;
        device.setDeviceId((String) setting.getObj());
        post(() -> listener.onStateChanged(device, 0));
    }

    public LSManagerStatus getManagerStatus() {
        return status;
    }

    public void appendDebugMessage(String message) {
        Log.d("LSBluetoothManager", message);
    }

    public boolean isSupportBLE() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean isBluetoothAvailable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public synchronized void setDevices(List<LSDeviceInfo> devices) {
        syncDevices.clear();
        if (devices != null) syncDevices.addAll(devices);
    }

    public synchronized void addDevice(LSDeviceInfo device) {
        syncDevices.add(device);
    }

    /**
     * A cuff in range hands over its readings one by one and forgets each one sent; a glucose
     * meter sends all it holds in one summary and keeps them until a BGRemoveSetting.
     */
    public synchronized void startDeviceSync(OnSyncingListener listener) {
        status = LSManagerStatus.Syncing;
        for (LSDeviceInfo added : syncDevices) {
            String mac = added.getMacAddress();
            LSDeviceInfo device = inRange.get(mac);
            if (device == null) continue;
            if (device.getDeviceType() == LSDeviceType.BloodGlucoseMeter.getValue()) {
                post(() -> {
                    List<BloodGlucose> items = new ArrayList<>();
                    synchronized (this) {
                        if (status != LSManagerStatus.Syncing || held.get(mac) == null) return;
                        for (IDeviceData reading : held.get(mac)) items.add((BloodGlucose) reading);
                    }
                    listener.onBloodGlucoseDataUpdate(mac, new BGDataSummary(items));
                });
            } else if (device.getDeviceType() == LSDeviceType.BloodPressureMeter.getValue()) {
                for (IDeviceData reading : held.get(mac)) {
                    post(() -> {
                        synchronized (this) {
                            if (status != LSManagerStatus.Syncing || held.get(mac) == null
                                    || !held.get(mac).remove(reading)) return;
                        }
                        listener.onBloodPressureDataUpdate(mac, (LSBloodPressure) reading);
                    });
                }
            }
        }
    }

    public void stopDeviceSync() {
        if (status == LSManagerStatus.Syncing) status = LSManagerStatus.Idle;
    }

    /** Clears the glucose meter's readings. */
    public synchronized void pushSyncSetting(String mac, BGRemoveSetting setting, OnSettingListener listener) {
        List<IDeviceData> readings = held.get(mac);
        if (readings != null) readings.clear();
        post(() -> {
            if (readings != null) listener.onSuccess(mac);
            else listener.onFailure(1);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
