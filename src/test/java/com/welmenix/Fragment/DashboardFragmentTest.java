/*
 * Drives the dashboard of MainActivity under Robolectric against the loopback server that
 * ServerRule starts, with a nurse logged in before each test. Tests seed readings through the
 * upload endpoint, open the activity, and poll with ServerRule.await until the asynchronously
 * loaded patient cards appear. They then check the cards, the DBHelper tables, search, the QR scan
 * round trip, camera permission handling, logout and the call and settings menus. The very tall
 * screen qualifier lets the RecyclerView lay out every card as a child, so getChildAt reaches all
 * of them.
 */
package com.welmenix.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.welmenix.Activity.LoginActivity;
import com.welmenix.Activity.MainActivity;
import com.welmenix.Activity.QrCodeActivity;
import com.welmenix.Activity.SettingActivity;
import com.welmenix.Activity.UserListActivity;
import com.welmenix.Model.UploadData;
import com.welmenix.R;
import com.welmenix.ServerRule;
import com.welmenix.Utils.DBHelper;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.service.NewRestClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The dashboard tab of the main screen, for the logged-in nurse of Advowatch (patients 101-103). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h6000dp")
public class DashboardFragmentTest {
    @Rule public ServerRule rule = new ServerRule();

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same application context as the app, so the test reads the tables the screens
     * write.
     */
    private final DBHelper db = new DBHelper(app);

    /**
     * Stores the user id, login data and user key in PreferenceManager, so MainActivity opens as
     * this nurse rather than falling back to login.
     */
    @Before
    public void login() throws Exception {
        ServerRule.login("nancy.miller@advowatch.example", "nurse11");
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so the fragment views
     * exist when the method returns.
     */
    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    /** Patient names on the shown cards, once the list shows count cards. */
    private static List<String> names(MainActivity main, int count) throws Exception {
        RecyclerView list = main.findViewById(R.id.rvPatient);
        // The cards come from server answers on OkHttp threads, so this polls until exactly count
        // children show. A list that settles at any other size never matches, and await fails
        // after 10 s.
        ServerRule.await(() -> list.getChildCount() == count);
        List<String> names = new ArrayList<>();
        // Reads the names in child order, which is the adapter's display order, and relies on
        // every card being laid out.
        for (int i = 0; i < count; i++) names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        return names;
    }

    /**
     * Collects text depth-first, parent before children, so a card's labels and values come out in
     * layout order, including those in nested groups.
     */
    private static void texts(View v, List<String> into) {
        if (v instanceof TextView) into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), into);
    }

    /**
     * Sends one reading whose avg, max and min all equal value, with the timestamp as a decimal
     * millisecond string. For example, ("pk101-adv", "40983", "98.6", now - 60000) posts a
     * one-element JSON array. execute() is synchronous, so the reading is on the server before the
     * screen loads.
     */
    private void store(String key, String type, String value, long time) throws Exception {
        UploadData d = new UploadData();
        d.sensor_type_ids = type;
        d.value_avg = d.value_max = d.value_min = value;
        d.timestamp = String.valueOf(time);
        new NewRestClient(app).getInstance().get().uploadMetrics(key, new Gson().toJson(Collections.singletonList(d))).execute();
    }

    private long alertRows() {
        return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "alert");
    }

    @Test
    public void patientListIsStoredShownWithVitalsRefreshedAndSearched() throws Exception {
        // The first reading is a minute old, so the one stored later at now is the newer one and
        // must replace it on refresh.
        long now = System.currentTimeMillis();
        store("pk101-adv", "40983", "98.6", now - 60000);
        MainActivity main = open();
        assertEquals(List.of("John Carter", "Mary Evans", "Robert Hall"), names(main, 3));
        assertEquals(3, db.getAllPatient().size());
        // The temperature string reaches the stored patient row unchanged.
        assertEquals("98.6", db.getAllPatient().get(0).temp);
        RecyclerView list = main.findViewById(R.id.rvPatient);
        List<String> card = new ArrayList<>();
        texts(list.getChildAt(0), card);
        assertTrue(card.toString(), card.containsAll(List.of("Heart Rate", "Body Temperature", "98.6", "Glucose", "Daily Weight")));
        // The first load fills the alert table with 16 rows.
        assertEquals(16, alertRows());

        store("pk101-adv", "40983", "99.1", now);
        main.findViewById(R.id.ivRefresh).performClick();
        // Refresh is asynchronous, so this waits on the database rather than on the view.
        ServerRule.await(() -> "99.1".equals(db.getAllPatient().get(0).temp));
        // The Advowatch ids are not inserted again; 1002 goes while the local fall-detection setting is off.
        assertEquals(15, alertRows());
        // The count drops from 16 to 15 because exactly 1002 goes, while 1011 stays.
        assertTrue(db.SidExists("1011") && !db.SidExists("1002"));

        ((EditText) main.findViewById(R.id.edtSearch)).setText("evans");
        assertEquals(List.of("Mary Evans"), names(main, 1));
    }

    @Test
    public void offlineTheCachedListIsShown() throws Exception {
        // The first, online open only fills the local cache. Its names are awaited but not
        // checked.
        names(open(), 3);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the next screen see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity offline = open();
        assertEquals(List.of("John Carter", "Mary Evans", "Robert Hall"), names(offline, 3));
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScannedQrCodeFiltersTheListToThatPatientId() throws Exception {
        MainActivity main = open();
        names(main, 3);
        main.findViewById(R.id.ivQr).performClick();
        // The QR icon starts QrCodeActivity for a result. The intent is captured so the result can
        // be replayed into MainActivity.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(QrCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The grant comes before the scanner is built, so it does not ask for the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class, scan.intent).setup().get();
        // Hands the decoded text straight to the scanner without a camera frame. The scanner must
        // finish itself.
        qr.handleResult(new Result("102", null, null, BarcodeFormat.QR_CODE));
        assertTrue(qr.isFinishing());
        // Replays the scanner's result code and intent as MainActivity's activity result.
        shadowOf(main).receiveResult(scan.intent, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        // The scanned id goes into the search box, and filtering by "102" leaves only Mary Evans,
        // so search matches patient ids as well as names.
        assertEquals("102", ((EditText) main.findViewById(R.id.edtSearch)).getText().toString());
        assertEquals(List.of("Mary Evans"), names(main, 1));
    }

    @Test
    public void aDeniedOrCancelledCameraRequestIsNotAskedAgainOnResume() {
        // A hand-built permission reply in the platform's extras layout. -1 is
        // PackageManager.PERMISSION_DENIED.
        Intent denied = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1});
        // Two rounds: an explicit denial, then a cancelled request that returns null data.
        for (Intent answer : new Intent[]{denied, null}) {
            // No camera grant here, so setup() itself starts the permission request captured
            // below.
            ActivityController<QrCodeActivity> qr = Robolectric.buildActivity(QrCodeActivity.class).setup();
            Intent ask = shadowOf(qr.get()).getNextStartedActivityForResult().intent;
            // Pausing before the reply and resuming after it mirrors the permission dialog
            // covering the activity. The resume must not ask again.
            qr.pause();
            shadowOf(qr.get()).receiveResult(ask, answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
            qr.resume();
            assertEquals("camera permission denied", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(qr.get()).getNextStartedActivityForResult());
        }
    }

    @Test
    public void logoutConfirmsTellsTheServerClearsDataAndShowsLogin() throws Exception {
        MainActivity main = open();
        names(main, 3);
        main.findViewById(R.id.ivLogout).performClick();
        // Logout uses the androidx AlertDialog, unlike the call menu below, hence the different
        // cast.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to logout?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs work posted by the confirm click before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(PreferenceManager.getUserId_2().isEmpty());
        assertEquals(0, db.getAllPatient().size());
        assertEquals(0, alertRows());
        // The server drops user 11's token asynchronously, so this polls instead of asserting
        // once.
        ServerRule.await(() -> rule.server.token("11") == null);
    }

    @Test
    public void callMenuOpensTheStaffListWithTheChosenTitleAndSettingsOpensSettings() throws Exception {
        MainActivity main = open();
        // Pairs of menu row id and title string. Each row must open UserListActivity with that
        // title in INTENT_MAIN_TITLE.
        int[][] choices = {{R.id.tvMedicalAss, R.string.medical_ass}, {R.id.tvHelpSupport, R.string.help_support}};
        for (int[] choice : choices) {
            main.findViewById(R.id.ivCall).performClick();
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Whom do you want to call?", ((TextView) menu.findViewById(R.id.tvTitle)).getText().toString());
            menu.findViewById(choice[0]).performClick();
            // getNextStartedActivity consumes the intent, so each loop pass sees only the one its
            // own click started.
            Intent staff = shadowOf(main).getNextStartedActivity();
            assertEquals(UserListActivity.class.getName(), staff.getComponent().getClassName());
            assertEquals(main.getString(choice[1]), staff.getStringExtra("INTENT_MAIN_TITLE"));
        }
        main.findViewById(R.id.ivsettings).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
