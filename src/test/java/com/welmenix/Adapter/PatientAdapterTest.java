/*
 * Drives the dashboard's patient list end to end under Robolectric: it logs in, hosts the
 * dashboard fragment in a bare activity, and taps the buttons on each patient card. It fills the
 * forms that open, or puts paired Bluetooth devices in range with canned readings, then checks
 * three things: the rows the test server stored under each patient key, the values the card's
 * tiles show, and the offline upload queue in PreferenceManager. The helpers near the end all work
 * on the field list, which openDashboard must set first. They also share the latest-shown
 * AlertDialog, so each check reads whichever dialog opened last. Readings are compared as
 * "sensor=value" strings in the order the server stored them.
 */
package com.welmenix.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lifesense.plugin.ble.LSBluetoothManager;
import com.lifesense.plugin.ble.data.LSDeviceInfo;
import com.lifesense.plugin.ble.data.LSDeviceType;
import com.lifesense.plugin.ble.data.bgm.BloodGlucose;
import com.lifesense.plugin.ble.data.bpm.LSBloodPressure;
import com.welmenix.Activity.HeartRateActivity;
import com.welmenix.Activity.PttActivity;
import com.welmenix.Fragment.DashboardFragment;
import com.welmenix.Model.Upload;
import com.welmenix.Model.UploadData;
import com.welmenix.R;
import com.welmenix.ServerRule;
import com.welmenix.Utils.AlertMessage;
import com.welmenix.Utils.Constant;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.bpdevice.SettingInfoManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** The patient card as the dashboard shows it: manual readings, cuff and meter syncs, vital tiles, offline queue. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public class PatientAdapterTest {
    /**
     * The test server behind the app's network calls; its readings(key) lists the JSON rows stored
     * under a patient key, and the tests read it both before and after uploads.
     */
    @Rule public ServerRule rule = new ServerRule();

    /**
     * Used to resolve string resources for message comparisons, to reach system services and to
     * read started activities through its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The dashboard's patient RecyclerView, set by openDashboard. The very tall screen qualifier
     * on the class lets every card and tile be laid out at once, and getChildAt can only reach
     * views that have been laid out.
     */
    private RecyclerView list;

    @After
    public void outOfRange() {
        // After each test the cuff and the meter are put back with no reading list, so canned
        // readings from one test do not feed the next test's fetch.
        LSBluetoothManager.getInstance().putDeviceInRange(device("BPM A5", "AA:BB:CC:DD:EE:01", LSDeviceType.BloodPressureMeter), null);
        LSBluetoothManager.getInstance().putDeviceInRange(device("BGM A6", "AA:BB:CC:DD:EE:02", LSDeviceType.BloodGlucoseMeter), null);
    }

    @Test
    public void manualReadingsAreUploadedStoredAndShownOnTheCard() throws Exception {
        openDashboard();
        // Each single-value form stores one row. The cuff form below stores two rows from one
        // submit, 40976 for the pressure and 40977 for the heart rate, which is why six rows come
        // from five entries.
        enter(0, R.id.tvTakeBodyTemp, R.id.edtValue, "98.6");
        enter(0, R.id.tvTakeSpo2, R.id.edtValue, "97");
        enter(0, R.id.tvTakeweight, R.id.edtValue, "180.5");
        enter(0, R.id.tvTakeGlucose, R.id.edtValue, "110");
        enter(0, R.id.tvTakeOmronHr, R.id.edtSystolic, "120", R.id.edtDiastolic, "80", R.id.edtHeartRate, "72");
        assertEquals("40983=98.6 40967=97 40988=180.5 40980=110 40976=120/80 40977=72", readings("pk101-adv"));
        // The combined form sends only the fields that were filled, so temperature plus pressure
        // yields exactly two rows and no heart-rate row.
        enter(1, R.id.tvTakeall, R.id.edtValue_temp, "99.1", R.id.edtSystolic, "130", R.id.edtDiastolic, "85");
        assertEquals("40983=99.1 40976=130/85", readings("pk102-adv"));

        // The stored rows reach the card through the dashboard's refresh.
        assertEquals("98.6 97 180.5 110 120/80 72", tiles(0, "Body Temperature", "SpO2", "Daily Weight", "Glucose", "BP Cuff", "BP Cuff HR"));
        assertEquals("99.1 130/85", tiles(1, "Body Temperature", "BP Cuff"));
        // Every upload succeeded online, so nothing is left waiting in the offline queue.
        assertTrue(PreferenceManager.getUploadList().isEmpty());
    }

    @Test
    public void formsRefuseEmptyZeroAndOutOfRangeValues() throws Exception {
        openDashboard();
        int temp = R.id.tvTakeBodyTemp, spo2 = R.id.tvTakeSpo2, weight = R.id.tvTakeweight, glu = R.id.tvTakeGlucose,
                bp = R.id.tvTakeOmronHr, all = R.id.tvTakeall, v = R.id.edtValue, sys = R.id.edtSystolic, dia = R.id.edtDiastolic;
        // Each row holds the button to open, the string id of the message expected, then id/text
        // pairs to type. Pressure cases show the order of checks: systolic first, then diastolic,
        // then heart rate. For example, systolic 120 alone is refused for a missing diastolic. The
        // row with no fields checks that the combined form refuses to submit empty.
        Object[][] cases = {
                {temp, R.string.please_enter_value, v, ""}, {temp, R.string.please_enter_value_zero, v, "0"},
                {temp, R.string.please_enter_value_zero, v, "301"}, {temp, R.string.please_enter_value_zero, v, "."},
                {spo2, R.string.please_enter_spo2, v, ""}, {spo2, R.string.please_enter_glu_spo2, v, "0"},
                {spo2, R.string.please_enter_glu_spo2, v, "101"},
                {weight, R.string.please_enter_weight, v, ""}, {weight, R.string.please_enter_weight, v, "0"},
                {weight, R.string.please_enter_weight, v, "500.5"}, {weight, R.string.please_enter_weight, v, "1.2.3"},
                {glu, R.string.please_enter_glu, v, ""}, {glu, R.string.please_enter_glu_zero, v, "0"},
                {glu, R.string.please_enter_glu_zero, v, "301"},
                {bp, R.string.please_enter_sys, sys, ""}, {bp, R.string.please_enter_sys_zero, sys, "0"},
                {bp, R.string.please_enter_sys_zero, sys, "301"},
                {bp, R.string.please_enter_dia, sys, "120"}, {bp, R.string.please_enter_dia_zero, sys, "120", dia, "0"},
                {bp, R.string.please_enter_dia_zero, sys, "120", dia, "301"},
                {bp, R.string.please_enter_hr_zero, sys, "120", dia, "80", R.id.edtHeartRate, "0"},
                {bp, R.string.please_enter_hr_zero, sys, "120", dia, "80", R.id.edtHeartRate, "301"},
                {all, R.string.please_enter_value2},
                {all, R.string.please_enter_glu_spo2, R.id.edtValue_SpO2, "0"}, {all, R.string.please_enter_glu_spo2, R.id.edtValue_SpO2, "101"},
                {all, R.string.please_enter_sys_zero, sys, "0", dia, "80"}, {all, R.string.please_enter_dia, sys, "120"},
                {all, R.string.please_enter_dia_zero, sys, "120", dia, "301"}, {all, R.string.please_enter_sys, dia, "80"},
                {all, R.string.please_enter_hr_zero, R.id.edtValue_BPCuffHR, "0"},
                {all, R.string.please_enter_value_zero, R.id.edtValue_temp, "301"},
                {all, R.string.please_enter_glu_zero, R.id.edtValue_glucose, "0"},
                {all, R.string.please_enter_weight, R.id.edtValue_weight, "501"}, {all, R.string.please_enter_weight, R.id.edtValue_weight, "."},
        };
        for (Object[] c : cases) {
            // Strips the first two entries, so a row like {temp, id, v, "0"} becomes the fields
            // {v, "0"}.
            Object[] fields = new Object[c.length - 2];
            System.arraycopy(c, 2, fields, 0, fields.length);
            AlertDialog form = enter(0, (int) c[0], fields);
            // The row's message id and field count form the assertion message, so a failure shows
            // which row broke.
            assertEquals(c[1] + " " + fields.length, app.getString((int) c[1]), said());
            // A refused form stays open. This also makes enter return at once instead of waiting
            // for an upload outcome.
            assertTrue(form.isShowing());
        }
        // No refused value reached the server or the offline queue.
        assertTrue(rule.server.readings("pk101-adv").isEmpty());
        assertTrue(PreferenceManager.getUploadList().isEmpty());
    }

    @Test
    public void offlineReadingsAreQueuedThenSentEachUnderItsOwnKey() throws Exception {
        openDashboard();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the app reports itself offline, so the entries below are only
        // queued, yet the tiles still show them.
        shadowOf(cm).setActiveNetworkInfo(null);
        enter(0, R.id.tvTakeBodyTemp, R.id.edtValue, "99.4");
        assertEquals(app.getString(R.string.offline_msg), said());
        enter(1, R.id.tvTakeSpo2, R.id.edtValue, "95");
        assertEquals(app.getString(R.string.offline_msg), said());
        assertEquals("99.4 95", tiles(0, "Body Temperature") + " " + tiles(1, "SpO2"));
        // The queue now holds three records: the two offline readings and a copy under a key the
        // server rejects.
        queueStale();
        assertTrue(rule.server.readings("pk101-adv").isEmpty());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Going back online, any submitted form flushes the queue along with its own reading.
        // Afterwards only the rejected copy is left, which is why the wait is for size 1.
        enter(2, R.id.tvTakeall, R.id.edtValue_weight, "150");
        ServerRule.await(() -> PreferenceManager.getUploadList().size() == 1 && !rule.server.readings("pk103-adv").isEmpty());
        // Each queued reading lands under the patient it was taken for, not under the patient
        // whose form set off the flush.
        assertEquals("40983=99.4", readings("pk101-adv"));
        assertEquals("40967=95", readings("pk102-adv"));
        assertEquals("40988=150", readings("pk103-adv"));
        assertEquals("pk999-gone", PreferenceManager.getUploadList().get(0).key);
    }

    @Test
    public void readingsTheServerDoesNotStoreStayQueued() throws Exception {
        openDashboard();
        // The server answers "Invalid key" for a patient key it no longer knows, and stores nothing.
        AlertMessage forms = ((PatientAdapter) list.getAdapter()).alertMessage;
        forms.showActionWeightUploadDialog("", "lbs", "pk999-gone", "40988", "101", v -> { }, v -> { });
        confirm(R.id.edtValue, "180");
        ServerRule.await(() -> PreferenceManager.getUploadList().size() == 1);
        forms.showActionOmronBPHRUploadDialog("", "40977", "pk999-gone", "40976", "101", v -> { }, v -> { });
        confirm(R.id.edtSystolic, "120", R.id.edtDiastolic, "80", R.id.edtHeartRate, "72");
        // One weight form adds one queued record, and the pressure form adds two, one for the
        // pressure and one for the heart rate, so the total reaches three.
        ServerRule.await(() -> PreferenceManager.getUploadList().size() == 3);
        // Queued records keep their submit order and their sensor ids; each data field is JSON
        // parsed back into UploadData.
        assertEquals("[40988, 40976, 40977]", PreferenceManager.getUploadList().stream()
                .map(u -> new Gson().fromJson(u.data, UploadData.class).sensor_type_ids).collect(Collectors.toList()).toString());
    }

    @Test
    public void bpCuffReadingIsSyncedStoredAndTheCuffClockSet() throws Exception {
        BluetoothAdapter.getDefaultAdapter().enable();
        LSDeviceInfo cuff = device("BPM A5", "AA:BB:CC:DD:EE:01", LSDeviceType.BloodPressureMeter);
        // Pairing a blood pressure meter under the cuff key makes the card show only the pressure
        // fetch button.
        SettingInfoManager.savePairedDeviceInfo(app, cuff, Constant.KEY_BPCUFF);
        LSBluetoothManager.getInstance().putDeviceInRange(cuff, List.of(new LSBloodPressure(1700000000L, "2024-03-05 08:30:00", 128, 84, 70)));
        openDashboard();
        assertEquals(View.GONE, card(0).findViewById(R.id.tvfetchGlucose).getVisibility());
        View fetch = card(0).findViewById(R.id.tvfetchBP);
        assertEquals(View.VISIBLE, fetch.getVisibility());
        fetch.performClick();
        ServerRule.await(() -> rule.server.readings("pk101-adv").size() == 2 && PreferenceManager.getUploadList().isEmpty());
        assertEquals("40976=128/84 40977=70", readings("pk101-adv"));
        // The stored timestamp is the measure-time string parsed in the default time zone, not the
        // first constructor argument.
        long measured = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-05 08:30:00").getTime();
        assertEquals(String.valueOf(measured), rule.server.readings("pk101-adv").get(0).get("timestamp").getAsString());
        ServerRule.await(() -> tiles(0, "BP Cuff", "BP Cuff HR").equals("128/84 70"));

        // The cuff gets the phone's time through the Current Time characteristic.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:01");
        // Robolectric keeps the GATT client the app opened to the cuff's address; the test builds
        // the service the cuff would offer.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("00001805-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic time = new BluetoothGattCharacteristic(UUID.fromString("00002A2B-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(time);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // Running the main looper delivers the connection callback, service discovery and the
        // app's write.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        byte[] written = shadowOf(gatt).getLatestWrittenBytes();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Ten bytes, with the year as a little-endian 16-bit value in the first two. For example,
        // 2025 = 0x07E9 is written as E9 07.
        assertEquals(10, written.length);
        assertEquals(year, (written[0] & 0xff) | (written[1] & 0xff) << 8);
    }

    @Test
    public void aFetchForAnotherPatientLeavesARunningCuffUploadAlone() throws Exception {
        BluetoothAdapter.getDefaultAdapter().enable();
        LSDeviceInfo cuff = device("BPM A5", "AA:BB:CC:DD:EE:01", LSDeviceType.BloodPressureMeter);
        SettingInfoManager.savePairedDeviceInfo(app, cuff, Constant.KEY_BPCUFF);
        // The first reading holds the upload thread until the next patient's fetch is tapped.
        CountDownLatch reached = new CountDownLatch(1), tapped = new CountDownLatch(1);
        // This reading blocks the upload thread inside getMeasureTime. reached signals that the
        // upload has begun; tapped releases it, or after ten seconds the thread goes on anyway.
        LSBloodPressure first = new LSBloodPressure(1700000000L, "2024-03-05 08:30:00", 128, 84, 70) {
            @Override
            public String getMeasureTime() {
                reached.countDown();
                try {
                    tapped.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return super.getMeasureTime();
            }
        };
        // The first fetch gets two readings, so patient one must end with four rows.
        LSBluetoothManager.getInstance().putDeviceInRange(cuff, List.of(first, new LSBloodPressure(1700000600L, "2024-03-05 08:40:00", 126, 82, 68)));
        openDashboard();
        card(0).findViewById(R.id.tvfetchBP).performClick();
        ServerRule.await(() -> reached.getCount() == 0);
        // While the first upload is held, the cuff's contents are swapped and the second patient's
        // fetch is tapped. Both patients' rows must still arrive in full.
        LSBluetoothManager.getInstance().putDeviceInRange(cuff, List.of(new LSBloodPressure(1700001200L, "2024-03-05 08:50:00", 140, 90, 80)));
        card(1).findViewById(R.id.tvfetchBP).performClick();
        tapped.countDown();
        ServerRule.await(() -> rule.server.readings("pk101-adv").size() == 4 && rule.server.readings("pk102-adv").size() == 2);
        assertEquals("40976=128/84 40977=70 40976=126/82 40977=68", readings("pk101-adv"));
        assertEquals("40976=140/90 40977=80", readings("pk102-adv"));
    }

    @Test
    public void glucoseMeterReadingsAreSyncedStoredAndClearedFromTheMeter() throws Exception {
        BluetoothAdapter.getDefaultAdapter().enable();
        LSDeviceInfo meter = device("BGM A6", "AA:BB:CC:DD:EE:02", LSDeviceType.BloodGlucoseMeter);
        // The meter is paired under "Glucose", which hides the pressure fetch button and shows the
        // glucose one.
        SettingInfoManager.savePairedDeviceInfo(app, meter, "Glucose");
        LSBluetoothManager.getInstance().putDeviceInRange(meter, List.of(new BloodGlucose(1700000000L, 105), new BloodGlucose(1700003600000L, 118)));
        openDashboard();
        assertEquals(View.GONE, card(0).findViewById(R.id.tvfetchBP).getVisibility());
        // A blood pressure entered by hand this minute does not hold up the meter's fetch.
        enter(0, R.id.tvTakeOmronHr, R.id.edtSystolic, "120", R.id.edtDiastolic, "80");
        // A reading taken offline for another patient waits in the queue and goes out with the meter's, under its own key.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        enter(1, R.id.tvTakeBodyTemp, R.id.edtValue, "99.5");
        shadowOf(cm).setActiveNetworkInfo(online);
        // The queue holds the offline temperature for patient two plus its copy under the rejected
        // key.
        queueStale();
        card(0).findViewById(R.id.tvfetchGlucose).performClick();
        // The fetch stores the two meter readings after the manual pressure, giving three rows,
        // and flushes the queue down to the rejected copy.
        ServerRule.await(() -> rule.server.readings("pk101-adv").size() == 3 && PreferenceManager.getUploadList().size() == 1);
        assertEquals("pk999-gone", PreferenceManager.getUploadList().get(0).key);
        assertEquals("40983=99.5", readings("pk102-adv"));
        assertEquals("40976=120/80 40980=105 40980=118", readings("pk101-adv"));
        // Row 1 is the first meter reading. Its 1700000000 arrives as 1700000000000, a thousand
        // times larger.
        assertEquals("1700000000000", rule.server.readings("pk101-adv").get(1).get("timestamp").getAsString());
        // The tile shows the later of the two meter readings.
        ServerRule.await(() -> tiles(0, "Glucose").equals("118"));

        // The meter was told to clear its records, so the next fetch finds none.
        card(0).findViewById(R.id.tvfetchGlucose).performClick();
        // The second fetch only shows this message and stores nothing new.
        ServerRule.await(() -> "Application is not able to fetch any data from device".equals(said()));
        assertEquals(3, rule.server.readings("pk101-adv").size());
    }

    @Test
    public void vitalTilesOpenTheirHistoryScreens() throws Exception {
        openDashboard();
        RecyclerView tiles = card(0).findViewById(R.id.rvCharacteristic);
        // Each row lists a tile title, the screen a click must start, and the INTENT_TYPE extra.
        // The two watch tiles start nothing.
        Object[][] expected = {
                {"Heart Rate", HeartRateActivity.class, "21"}, {"HRV", HeartRateActivity.class, "40969"},
                {"SpO2", HeartRateActivity.class, "40967"}, {"BP Cuff", PttActivity.class, "40976"},
                {"BP Cuff HR", HeartRateActivity.class, "40977"}, {"Body Temperature", HeartRateActivity.class, "40983"},
                {"Glucose", HeartRateActivity.class, "40980"}, {"Daily Weight", HeartRateActivity.class, "40988"},
                {"Health Watch Battery", null, null}, {"Assigned Health Watch", null, null}};
        // The card shows exactly these ten tiles, in this order.
        assertEquals(expected.length, tiles.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            View tile = tiles.getChildAt(i);
            assertEquals(expected[i][0], ((TextView) tile.findViewById(R.id.tvTitle)).getText().toString());
            tile.findViewById(R.id.llMain).performClick();
            // Reading the next started activity also consumes it, so each tile's check sees only
            // its own click.
            Intent started = shadowOf(app).getNextStartedActivity();
            if (expected[i][1] == null) {
                assertNull(started);
                continue;
            }
            assertEquals(((Class<?>) expected[i][1]).getName(), started.getComponent().getClassName());
            assertEquals(expected[i][2], started.getStringExtra("INTENT_TYPE"));
            assertEquals("pk101-adv", started.getStringExtra("INTENT_PATIENT_ID"));
            // The patient id and time zone extras are the same for every tile of the first card.
            assertEquals("America/New_York", started.getStringExtra("INTENT_TIMEZONE"));
        }
    }

    private void openDashboard() throws Exception {
        list = dashboard();
        // Three patients give three cards, each laid out as a child.
        assertEquals(3, list.getChildCount());
    }

    /** The dashboard as the logged-in nurse sees it, with her three patients; returns its list once the cards show. */
    public static RecyclerView dashboard() throws Exception {
        // The login goes through ServerRule before the fragment starts, so the fragment can load
        // the list of patients.
        ServerRule.login("nancy.miller@advowatch.example", "nurse11");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        // commitNow attaches the fragment at once, so rvPatient can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, DashboardFragment.newInstance(new Bundle())).commitNow();
        RecyclerView list = host.findViewById(R.id.rvPatient);
        // The wait covers both the three items in the adapter and the laid-out cards, because the
        // adapter can be filled before layout has run.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        return list;
    }

    private View card(int position) {
        // Positions count laid-out children, which match adapter positions only while the list is
        // not scrolled.
        return list.getChildAt(position);
    }

    /** Opens a card's form, fills the fields (id, text, …) and presses Yes; once the form closes, awaits what it says. */
    private AlertDialog enter(int position, int button, Object... fields) throws InterruptedException {
        card(position).findViewById(button).performClick();
        AlertDialog form = confirm(fields);
        List<String> outcomes = List.of(app.getString(R.string.offline_msg), app.getString(R.string.patient_upload_success));
        // A closed form means it was accepted. The wait then needs a newer dialog than the form
        // that says offline or success. Without the identity check, the form's own state could be
        // read as the outcome. A form still open returns at once, so its validation message stays
        // the latest.
        if (!form.isShowing()) ServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != form && outcomes.contains(said()));
        return form;
    }

    /** Fills the open form's fields (id, text, …) and presses Yes. */
    private static AlertDialog confirm(Object... fields) {
        // Works on whatever dialog opened last, so the caller must have just opened the form.
        // Fields come in id/text pairs, and an odd count throws.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) form.findViewById((int) fields[i])).setText((String) fields[i + 1]);
        }
        form.findViewById(R.id.tvYes).performClick();
        return form;
    }

    /** Queues a copy of the first queued reading under a key the server no longer knows: never stored, it must stay queued. */
    private static void queueStale() {
        // The queue must not be empty, or get(0) throws. The list is changed, then written back
        // through putUploadList.
        List<Upload> queue = PreferenceManager.getUploadList();
        Upload stale = new Upload();
        stale.key = "pk999-gone";
        stale.data = queue.get(0).data;
        queue.add(stale);
        PreferenceManager.putUploadList(queue);
    }

    private static String said() {
        CharSequence message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
        // Null when the latest dialog has no message set.
        return message == null ? null : message.toString();
    }

    /** "sensor=value" for each reading the server stored under the key, in order. */
    private String readings(String key) {
        return rule.server.readings(key).stream().map(this::reading).collect(Collectors.joining(" "));
    }

    private String reading(JsonObject r) {
        String sensor = r.get("sensor_type_ids").getAsString();
        // Pressure rows print as max/min, for example value_max 120 and value_min 80 become
        // 40976=120/80. Every other sensor prints its value_avg.
        return sensor + "=" + (sensor.equals("40976") ? r.get("value_max").getAsString() + "/" + r.get("value_min").getAsString() : r.get("value_avg").getAsString());
    }

    /** The values the card's tiles with these titles show. */
    private String tiles(int position, String... titles) {
        // Titles are matched in the order given. A title matching no tile adds nothing, and one
        // matching two tiles adds both values.
        RecyclerView tiles = card(position).findViewById(R.id.rvCharacteristic);
        List<String> values = new ArrayList<>();
        for (String title : titles) {
            for (int i = 0; i < tiles.getChildCount(); i++) {
                View tile = tiles.getChildAt(i);
                if (((TextView) tile.findViewById(R.id.tvTitle)).getText().toString().equals(title)) {
                    values.add(((TextView) tile.findViewById(R.id.tvValue)).getText().toString());
                }
            }
        }
        return String.join(" ", values);
    }

    private static LSDeviceInfo device(String name, String mac, LSDeviceType type) {
        LSDeviceInfo device = new LSDeviceInfo();
        device.setDeviceName(name);
        device.setMacAddress(mac);
        // The broadcast id is the MAC address without colons, for example "AA:BB:CC:DD:EE:01"
        // becomes "AABBCCDDEE01".
        device.setBroadcastID(mac.replace(":", ""));
        device.setDeviceType(type.getValue());
        return device;
    }
}
