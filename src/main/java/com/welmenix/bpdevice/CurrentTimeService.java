/*
 * Sets the clock of the paired blood-pressure cuff by acting as a GATT client: startServer looks
 * up the first stored cuff entry, opens a direct connection and returns at once, and the callback
 * then drives the rest. Once connected it discovers services, finds the current time
 * characteristic, fills it with the present time and writes it. The connection is dropped when the
 * write is acknowledged with success or after a five-second wait, and the disconnected state
 * closes the client. The static service definition built at class load holds the two time
 * characteristics with read permission.
 */
package com.welmenix.bpdevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import com.lifesense.plugin.ble.data.LSDeviceInfo;
import com.welmenix.Utils.Constant;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class CurrentTimeService {
    private static final String TAG = "CurrentTimeService";

    /**
     * These are 16-bit values expanded on the Bluetooth base UUID; the service UUID is also used
     * to look the service up on the cuff.
     */
    private static final UUID SERVICE_UUID = UUID
            .fromString("00001805-0000-1000-8000-00805f9b34fb");
    private static final UUID CURRENT_TIME_CHARACTERISTIC_UUID = UUID
            .fromString("00002A2B-0000-1000-8000-00805f9b34fb");
    private static final UUID LOCAL_TIME_INFO_CHARACTERISTIC_UUID = UUID
            .fromString("00002A0F-0000-1000-8000-00805f9b34fb");

    private static BluetoothGattServer sGattServer = null;

    /**
     * Built once when the class loads; the static block below adds its characteristics before any
     * method can run.
     */
    private static BluetoothGattService GATT_SERVICE = new BluetoothGattService(
            SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);

    static {
        // Current time can be read and notified, while the local time info characteristic added
        // next is read-only.
        GATT_SERVICE.addCharacteristic(new BluetoothGattCharacteristic(
                CURRENT_TIME_CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_READ
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ));

        GATT_SERVICE.addCharacteristic(new BluetoothGattCharacteristic(
                LOCAL_TIME_INFO_CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ));
    }

    /**
     * No instances are made; every member is static.
     */
    private CurrentTimeService() {
    }

    /**
     * Connects to the paired BP cuff and writes the current time to its
     * Current Time characteristic.
     */
    public static boolean startServer(Context context) {
        BluetoothManager btManager = (BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);

        Log.i("CurrentTimeService started ", "BPCuff");
        // Only the first stored cuff entry is used; with no stored list nothing is connected and
        // the method still returns true.
        List<LSDeviceInfo> list = SettingInfoManager.getPairedDeviceInfo(context, Constant.KEY_BPCUFF);
        if (list != null) {

            BluetoothAdapter bluetoothAdapter = btManager.getAdapter();

            // getRemoteDevice builds a device object from the stored MAC address without scanning;
            // an address that is not a valid Bluetooth address makes it throw
            // IllegalArgumentException.
            BluetoothDevice bluetoothDevice = bluetoothAdapter
                    .getRemoteDevice(list.get(0).getMacAddress());


            if (bluetoothDevice != null) {
                Log.i("CurrentTimeService BP Cuff Device is found ", "BPCuff");
                // autoConnect false makes this a direct connection attempt; the returned
                // BluetoothGatt is not kept, so only the callbacks below can disconnect and close
                // it.
                bluetoothDevice.connectGatt(context, false,
                        new BluetoothGattCallback() {

                            // These callbacks arrive on a Bluetooth binder thread, not on the
                            // thread that called startServer.
                            @Override
                            public void onConnectionStateChange(
                                    BluetoothGatt gatt, int status, int newState) {
                                super.onConnectionStateChange(gatt, status, newState);
                                Log.i("CurrentTimeService onConnectionStateChange newState=" + newState, "BPCuff");
                                // A connection triggers service discovery, whose result arrives in
                                // onServicesDiscovered.
                                if (newState == BluetoothProfile.STATE_CONNECTED)
                                    gatt.discoverServices();
                                // Each sync opens a new client, so a finished one is released.
                                else if (newState == BluetoothProfile.STATE_DISCONNECTED)
                                    gatt.close();
                            }

                            @Override
                            public void onServicesDiscovered(BluetoothGatt gatt,
                                                             int status) {
                                super.onServicesDiscovered(gatt, status);
                                Log.i("CurrentTimeService onServicesDiscovered", "BPCuff");
                                // A cuff without the Current Time Service gets no time; the
                                // connection is dropped.
                                if (gatt.getService(SERVICE_UUID) == null) {
                                    gatt.disconnect();
                                    return;
                                }
                                // Every characteristic of the service is logged, but only the
                                // current time one is written.
                                for (BluetoothGattCharacteristic characteristic : gatt
                                        .getService(SERVICE_UUID)
                                        .getCharacteristics()) {
                                    Log.i("CurrentTimeService onServicesDiscovered "
                                           + characteristic.getUuid()
                                                    .toString(), "BPCuff");
                                    // The constant was parsed from upper-case text, but
                                    // UUID.toString prints lower case on both sides, so the string
                                    // match behaves like comparing the UUIDs.
                                    if (characteristic
                                            .getUuid()
                                            .toString()
                                            .equals(CURRENT_TIME_CHARACTERISTIC_UUID
                                                    .toString())) {
                                        // The value is built from the local clock at the moment
                                        // services are discovered, not when startServer ran, with
                                        // the update reason marked unknown.
                                        characteristic
                                                .setValue(TimeData.exactTime256WithUpdateReason(Calendar.getInstance(), TimeData.UPDATE_REASON_UNKNOWN));
                                        // writeCharacteristic only queues the request and returns
                                        // whether it was accepted; the cuff's answer comes later
                                        // in onCharacteristicWrite.
                                        boolean iWriteTime = gatt.writeCharacteristic(characteristic);
                                        Log.i("CurrentTimeService WriteTime Status=" + iWriteTime, "BPCuff");
                                        // A write that could not be queued disconnects at once; a
                                        // queued one is acknowledged in onCharacteristicWrite.
                                        if (!iWriteTime)
                                        gatt.disconnect();
                                        else {
                                            // Give the write a moment before dropping the connection
                                            // if the cuff has not acknowledged it by then
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        // The sleep runs on its own thread so the callback
                                                        // thread is not blocked while waiting; an interrupt
                                                        // ends the wait early and the disconnect follows at
                                                        // once.
                                                        Thread.sleep(5000);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                    Log.i("CurrentTimeService WriteTime wait is over", "BPCuff");
                                                    gatt.disconnect();
                                                }
                                            }).start();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                                super.onCharacteristicWrite(gatt, characteristic, status);
                                Log.i("CurrentTimeService onCharacteristicWrite:" + status + " -- " + characteristic.getUuid().toString(), "BPCuff");
                                // Only a successful write disconnects here; on an error status the
                                // connection stays open until the wait after the queued write
                                // drops it.
                                if (status == BluetoothGatt.GATT_SUCCESS)
                                    gatt.disconnect();
                            }

                        });
            } else {
                Log.i("CurrentTimeService BP Cuff Device is not found ", "BPCuff");
            }
        }


        // Always true: the lookup may find nothing and the connection runs asynchronously, so the
        // result does not report whether the time was written.
        return true;


    }

}
