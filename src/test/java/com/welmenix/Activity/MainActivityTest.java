/*
 * Robolectric tests of the main screen, with a nurse logged in before each test against the
 * ServerRule server. They cover switching tabs, where the selected tab's label turns primary and
 * the others turn grey, and back from the notifications tab returning to the dashboard. They also
 * cover opening on the notifications tab when the intent carries "message", and an SMS broadcast
 * that shows an alert with a sound that stops when the alert is closed with back. The last two
 * cover the update prompt for a newer server release, and the upload of queued sensor readings and
 * stored consult notes once the screen starts.
 */
package com.welmenix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welmenix.Fragment.DashboardFragment;
import com.welmenix.Fragment.NotificationFragment;
import com.welmenix.Model.Upload;
import com.welmenix.Model.UploadData;
import com.welmenix.R;
import com.welmenix.ServerRule;
import com.welmenix.Utils.DBHelper;
import com.welmenix.Utils.PreferenceManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;

/** The main screen as the login and start screens open it, for the logged-in nurse of Advowatch. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule public ServerRule rule = new ServerRule();

    @Before
    public void login() throws Exception {
        // Every test starts from a real login against the server, so the screen has a user to
        // load.
        ServerRule.login("nancy.miller@advowatch.example", "nurse11");
    }

    static MainActivity open(Intent intent) {
        // setup() runs create, start and resume, so any work started on resume has begun when this
        // returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Object current(MainActivity main) {
        // containerFrame holds the fragment of the current tab.
        return main.getSupportFragmentManager().findFragmentById(R.id.containerFrame);
    }

    private static int color(MainActivity main, int tab) {
        return ((TextView) main.findViewById(tab)).getCurrentTextColor();
    }

    static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsSwitchAndBackReturnsToTheDashboard() {
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(current(main) instanceof DashboardFragment);
        main.findViewById(R.id.llMenuNotification).performClick();
        // Running the main looper commits the fragment transaction that the tab click queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(main) instanceof NotificationFragment);
        assertEquals(ContextCompat.getColor(main, R.color.colorPrimary), color(main, R.id.tvMenuNotification));
        assertEquals(ContextCompat.getColor(main, R.color.gray), color(main, R.id.tvMenuDashboard));
        // Back from the notifications tab switches to the dashboard instead of closing the screen.
        main.onBackPressed();
        assertTrue(current(main) instanceof DashboardFragment);
        assertEquals(ContextCompat.getColor(main, R.color.colorPrimary), color(main, R.id.tvMenuDashboard));
    }

    @Test
    public void openedFromANotificationShowsTheNotificationsTab() {
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("message", "High HR"));
        // Advances the main looper by 500 ms so that delayed posts run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(current(main) instanceof NotificationFragment);
        assertEquals(ContextCompat.getColor(main, R.color.colorPrimary), color(main, R.id.tvMenuNotification));
    }

    @Test
    public void emergencyAlertSoundStopsWhenTheAlertIsClosedWithBack() {
        MediaPlayer[] sound = new MediaPlayer[1];
        // Each data source is treated as 1000 ms long with no preparation delay, so the player can
        // prepare and play without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Captures the player the app creates, so the test can check isPlaying later.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sound[0] = player);
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // setPackage limits delivery to this app's own receivers; the extra carries the alert
        // text.
        main.sendBroadcast(new Intent("android.intent.action.SmsReceiver").putExtra("incomingSms", "Patient 101 fell").setPackage(main.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Patient 101 fell", text(alert, android.R.id.message));
        assertTrue(sound[0].isPlaying());
        alert.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Both parts must hold: the alert is closed and the sound has stopped.
        assertFalse(alert.isShowing() || sound[0].isPlaying());
    }

    @Test
    public void aNewerServerVersionAsksToUpdate() throws Exception {
        // The server reports release 25, which the app should treat as newer than the installed
        // version.
        rule.server.releaseVersion(25);
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("There is newer version of this application available", text(ask, android.R.id.message));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.calltek.welmenix", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void queuedReadingsAndConsultNotesAreUploadedOnResume() throws Exception {
        // Two queued readings for different patients and keys, with timestamps 60 000 ms apart.
        PreferenceManager.putUploadList(Arrays.asList(upload("pk101-adv", "101", "40983", "98.6", "1700000000000"),
                upload("pk102-adv", "102", "40988", "150", "1700000060000")));
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.insertConsultnote("11", "101", "1", "15", "Checked vitals");
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Waits until both the upload queue and the local note table are empty, which happens only
        // after their items have been sent.
        ServerRule.await(() -> PreferenceManager.getUploadList().isEmpty() && db.getconsultnote().isEmpty());
        assertEquals("98.6", rule.server.readings("pk101-adv").get(0).get("value_avg").getAsString());
        assertEquals("150", rule.server.readings("pk102-adv").get(0).get("value_avg").getAsString());
        JsonObject note = rule.server.consultNotes().get(0);
        assertEquals("11", note.get("user_id").getAsString());
        assertEquals("Checked vitals", note.get("note").getAsString());
    }

    /**
     * Builds a queued item whose data is the JSON of an UploadData. The value is used as the
     * average, maximum and minimum, as for a single reading.
     */
    private static Upload upload(String key, String patientId, String sensor, String value, String timestamp) {
        UploadData data = new UploadData();
        data.sensor_type_ids = sensor;
        data.value_avg = value;
        data.value_max = value;
        data.value_min = value;
        data.timestamp = timestamp;
        data.patientId = patientId;
        data.metric_id = "1";
        data.device_no = "0";
        data.dimension = "";
        data.accuracy = "0";
        Upload upload = new Upload();
        upload.key = key;
        upload.data = new Gson().toJson(data);
        return upload;
    }
}
