/*
 * Tests time sync with a paired blood pressure cuff: the bytes TimeData builds for the Bluetooth
 * Current Time characteristic, and how CurrentTimeService handles its GATT connection to the cuff.
 * startServer saves the cuff as the paired device, starts the service and returns Robolectric's
 * shadow of the connection it opened. The connection tests then add discoverable services and
 * signal the connection.
 */
package com.welmenix.bpdevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.lifesense.plugin.ble.data.LSDeviceInfo;
import com.lifesense.plugin.ble.data.LSDeviceType;
import com.welmenix.Utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class TimeDataTest {
    /**
     * The broadcast id in startServer is this address without colons.
     */
    private static final String CUFF = "AA:BB:CC:DD:EE:01";

    @Test
    public void exactTimeIsTheCurrentTimeCharacteristicValue() {
        Calendar sunday = Calendar.getInstance();
        // clear() resets every field, so only the values set below count. Milliseconds are then
        // set separately.
        sunday.clear();
        sunday.set(2026, Calendar.DECEMBER, 13, 14, 5, 9);
        sunday.set(Calendar.MILLISECOND, 500);

        // The last byte is the update reason, and UNKNOWN is written as 0. Calendar numbers Sunday
        // 1, yet the weekday byte must be 7, so the day is remapped. 500 ms gives 500 * 256 / 1000
        // = 128 fractions.
        byte[] value = TimeData.exactTime256WithUpdateReason(sunday, TimeData.UPDATE_REASON_UNKNOWN);

        // 2026 = 0x07EA little-endian, December, 13th, 14:05:09, Sunday = 7, 500 ms = 128/256.
        assertArrayEquals(new byte[]{(byte) 0xEA, 0x07, 12, 13, 14, 5, 9, 7, (byte) 128, 0}, value);
    }

    @Test
    public void theCuffKeepsTheConnectionUntilItAcknowledgesTheTimeThenItIsClosed() {
        ShadowBluetoothGatt gatt = startServer();
        // The cuff acknowledges the write a moment after it was queued.
        BluetoothGattCallback app = gatt.getGattCallback();
        List<Runnable> acks = new ArrayList<>();
        // Connection and discovery pass straight through, but write acknowledgements are queued.
        // The connection must then still be open at the first assertion, while the write is
        // unanswered.
        gatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                acks.add(() -> app.onCharacteristicWrite(g, c, status));
            }
        });
        // 0x1805 is the standard Current Time Service, and 0x2A2B is its Current Time
        // characteristic.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("00001805-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("00002A2B-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        gatt.addDiscoverableService(service);
        // Starts the chain of connection, service discovery and the queued time write.
        gatt.notifyConnection(CUFF);
        assertTrue(gatt.isConnected());
        // Delivering the acknowledgements lets the service close the connection.
        acks.forEach(Runnable::run);
        assertTrue(gatt.isClosed());
    }

    @Test
    public void aCuffWithoutTheCurrentTimeServiceIsLetGo() {
        ShadowBluetoothGatt gatt = startServer();
        // Only 0x180A, Device Information, is offered, so there is no time characteristic to
        // write.
        gatt.addDiscoverableService(new BluetoothGattService(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY));
        gatt.notifyConnection(CUFF);
        // Without the time service the connection is dropped straight after discovery.
        assertFalse(gatt.isConnected());
    }

    /** Pairs the cuff and starts the time sync; returns the connection to the cuff. */
    private static ShadowBluetoothGatt startServer() {
        // Enabling the adapter lets getRemoteDevice and the service's GATT connection work under
        // Robolectric.
        BluetoothAdapter.getDefaultAdapter().enable();
        LSDeviceInfo cuff = new LSDeviceInfo();
        cuff.setDeviceName("BPM A5");
        cuff.setMacAddress(CUFF);
        cuff.setBroadcastID(CUFF.replace(":", ""));
        cuff.setDeviceType(LSDeviceType.BloodPressureMeter.getValue());
        SettingInfoManager.savePairedDeviceInfo(RuntimeEnvironment.getApplication(), cuff, Constant.KEY_BPCUFF);
        CurrentTimeService.startServer(RuntimeEnvironment.getApplication());
        // Takes the first GATT connection opened to the cuff's address.
        return shadowOf(shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(CUFF)).getBluetoothGatts().get(0));
    }
}
