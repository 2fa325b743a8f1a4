/*
 * Drives the settings screen through Robolectric to check how BP cuffs and glucose meters are
 * added and removed. Each add click passes a chain of checks in order: Bluetooth permission,
 * adapter on, location permission, then GPS on. The first test meets them one at a time, and the
 * others meet them all at once through ready(). Devices become findable through the BLE manager's
 * putDeviceInRange, and searched() waits out a search on the main looper. Results are read from
 * the latest dialog, the label text, sent broadcasts and what SettingInfoManager holds under each
 * key.
 */
package com.welmenix.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.lifesense.plugin.ble.LSBluetoothManager;
import com.lifesense.plugin.ble.data.LSDeviceInfo;
import com.lifesense.plugin.ble.data.LSDeviceType;
import com.lifesense.plugin.ble.data.LSProtocolType;
import com.welmenix.R;
import com.welmenix.ServerRule;
import com.welmenix.Utils.Constant;
import com.welmenix.bpdevice.SettingInfoManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** The settings screen as the dashboard opens it: adding and removing BP cuffs and glucose meters. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only the cuff is a blood pressure meter, so a BP search with both devices in range must list
     * it alone, while a glucose search should find the meter.
     */
    private final LSDeviceInfo cuff = device("BPM A5", "AA:BB:CC:DD:EE:01", LSDeviceType.BloodPressureMeter, LSProtocolType.A5);
    private final LSDeviceInfo meter = device("BGM A6", "AA:BB:CC:DD:EE:02", LSDeviceType.BloodGlucoseMeter, LSProtocolType.A6);

    @After
    public void outOfRange() {
        // The in-range entries live in the manager's singleton and outlive a test, so both are
        // reset with null after every test to keep one test's devices from being found in the
        // next.
        LSBluetoothManager.getInstance().putDeviceInRange(cuff, null);
        LSBluetoothManager.getInstance().putDeviceInRange(meter, null);
    }

    @Test
    public void addBpCuffPassesTheChecksSearchesAndPairs() throws Exception {
        // Built directly rather than through ready(), so nothing is granted yet and each click
        // below stops at the first check that fails.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView label = activity.findViewById(R.id.tvAddbpcuff);
        assertEquals("Add BP Cuff Device", label.getText());
        // With no Bluetooth connect permission, the click only asks for it, and BLUETOOTH_CONNECT
        // is the first permission in that request.
        label.performClick();
        assertEquals(Manifest.permission.BLUETOOTH_CONNECT, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // With the Bluetooth permissions granted, the next stop is the adapter: the click starts
        // the system request to turn Bluetooth on.
        label.performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());
        BluetoothAdapter.getDefaultAdapter().enable();
        // The location permission is checked only after Bluetooth is on.
        label.performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With every permission granted but the GPS provider off, the click shows the GPS alert
        // instead of starting a search.
        label.performClick();
        assertEquals("Your GPS seems to be disabled,please enable", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // Both devices are in range here, so the picker must filter by type and offer only "BPM
        // A5".
        LSBluetoothManager.getInstance().putDeviceInRange(cuff, Collections.emptyList());
        LSBluetoothManager.getInstance().putDeviceInRange(meter, Collections.emptyList());
        label.performClick();
        AlertDialog picker = searched();
        assertEquals("Choose BP Cuff Device", shadowOf(picker).getTitle());
        assertArrayEquals(new CharSequence[]{"BPM A5"}, shadowOf(picker).getItems());
        shadowOf(picker).clickOnItem(0);
        // The pick starts pairing, and three seconds of fake clock lets its scheduled work run
        // before the outcome is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("Device added successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("Remove BP Cuff Device", label.getText());
        // The screen must also send the main-screen broadcast so the dashboard learns of the new
        // device.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.nursing.app.main".equals(i.getAction())));
        // Storage can land after the dialog, so this polls until the cuff key holds a list. The
        // first entry must then carry the cuff's MAC, and the "Glucose" key must stay empty.
        ServerRule.await(() -> SettingInfoManager.getPairedDeviceInfo(app, Constant.KEY_BPCUFF) != null);
        assertEquals("AA:BB:CC:DD:EE:01", SettingInfoManager.getPairedDeviceInfo(app, Constant.KEY_BPCUFF).get(0).getMacAddress());
        assertNull(SettingInfoManager.getPairedDeviceInfo(app, "Glucose"));
    }

    @Test
    public void bpSearchAfterAGlucoseSearchFindsNoCuff() {
        SettingActivity activity = ready();
        // Only the meter is in range, so the glucose search finds it. The BP search that follows
        // must not reuse that result and shows the not-found message.
        LSBluetoothManager.getInstance().putDeviceInRange(meter, Collections.emptyList());
        activity.findViewById(R.id.tvAddGlucose).performClick();
        searched().dismiss();
        activity.findViewById(R.id.tvAddbpcuff).performClick();
        assertEquals("Sorry, No device was found. ", shadowOf(searched()).getMessage());
    }

    @Test
    public void removeBpCuffLeavesTheGlucoseMeter() {
        // Stored pairings make the screen open with the cuff label in remove mode.
        SettingInfoManager.savePairedDeviceInfo(app, cuff, Constant.KEY_BPCUFF);
        SettingInfoManager.savePairedDeviceInfo(app, meter, "Glucose");
        SettingActivity activity = ready();
        TextView label = activity.findViewById(R.id.tvAddbpcuff);
        assertEquals("Remove BP Cuff Device", label.getText());
        label.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove BP Cuff device?", shadowOf(confirm).getMessage());
        // Confirms removal, and idle runs the queued main-thread work so the label, toast and
        // storage are all updated before they are read.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Add BP Cuff Device", label.getText());
        assertEquals("Device Removed successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.nursing.app.main".equals(i.getAction())));
        assertNull(SettingInfoManager.getPairedDeviceInfo(app, Constant.KEY_BPCUFF));
        // Removing under the cuff key must leave the "Glucose" entry and its device name
        // untouched.
        assertEquals("BGM A6", SettingInfoManager.getPairedDeviceInfo(app, "Glucose").get(0).getDeviceName());
    }

    @Test
    public void glucoseMeterPairsAsAGlucoseMeterAndIsRemoved() throws Exception {
        SettingActivity activity = ready();
        TextView label = activity.findViewById(R.id.tvAddGlucose);
        assertEquals("Add Glucose Device", label.getText());
        // Only the meter is in range, so picking item 0 must pair it under "Glucose" and leave the
        // BP label in add mode.
        LSBluetoothManager.getInstance().putDeviceInRange(meter, Collections.emptyList());
        label.performClick();
        AlertDialog picker = searched();
        assertEquals("Choose Glucose Device", shadowOf(picker).getTitle());
        shadowOf(picker).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Remove Glucose Device", label.getText());
        assertEquals("Add BP Cuff Device", ((TextView) activity.findViewById(R.id.tvAddbpcuff)).getText());
        ServerRule.await(() -> SettingInfoManager.getPairedDeviceInfo(app, "Glucose") != null);
        assertEquals("AA:BB:CC:DD:EE:02", SettingInfoManager.getPairedDeviceInfo(app, "Glucose").get(0).getMacAddress());
        assertNull(SettingInfoManager.getPairedDeviceInfo(app, Constant.KEY_BPCUFF));

        // A second click on the same label now asks to remove, since a meter is stored.
        label.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove Glucose device?", shadowOf(confirm).getMessage());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Add Glucose Device", label.getText());
        assertNull(SettingInfoManager.getPairedDeviceInfo(app, "Glucose"));
    }

    /** Permissions, Bluetooth and GPS on, then the screen as the dashboard opens it. */
    private SettingActivity ready() {
        // All three permissions are granted before the activity is built, so its first add click
        // can go straight to searching.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Waits out the 20 s search and returns what it shows. */
    private static AlertDialog searched() {
        // idleFor runs every main-looper task due within 20 s of fake clock, which includes the
        // end of the search and the dialog it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static LSDeviceInfo device(String name, String mac, LSDeviceType type, LSProtocolType protocol) {
        LSDeviceInfo device = new LSDeviceInfo();
        device.setDeviceName(name);
        device.setMacAddress(mac);
        // The broadcast ID is the MAC without colons, so "AA:BB:CC:DD:EE:01" gives "AABBCCDDEE01".
        device.setBroadcastID(mac.replace(":", ""));
        device.setDeviceType(type.getValue());
        device.setProtocolType(protocol.toString());
        return device;
    }
}
