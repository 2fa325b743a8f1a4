package com.welmenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.welmenix.Model.Login;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.server.NursingServer;
import com.welmenix.service.RestClient;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/**
 * Test set-up shared by the screen tests: the replacement server on loopback, the app pointed at it
 * (server.url), and Firebase initialised as Android's FirebaseInitProvider would.
 */
public class ServerRule extends ExternalResource {

    /**
     * A new server for each test, since JUnit creates a new test instance and with it a new rule.
     */
    public final NursingServer server = new NursingServer();

    @Override
    protected void before() throws Throwable {
        // start() returns the address the app's REST clients read from server.url. It must be set
        // before any client or activity is built.
        System.setProperty("server.url", server.start());
        // Initialised only when no Firebase app exists yet for this application.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        }
    }

    @Override
    protected void after() {
        server.stop();
        // Cleared so nothing after this test reaches the stopped server.
        System.clearProperty("server.url");
    }

    /** Logs the user in at the server and stores what LoginActivity stores on success. */
    public static void login(String email, String password) throws Exception {
        // execute() is synchronous. Each user gets its own push token, "token-" plus the email.
        Login login = new RestClient(RuntimeEnvironment.getApplication()).getInstance().get()
                .login("token-" + email, "Android", email, password, "Android", "15", "Robolectric", "1.25")
                .execute().body();
        // Retrofit leaves body() null for a rejected login, so wrong credentials fail the test
        // here.
        PreferenceManager.putUserId(login.data.get(0).user_id);
        PreferenceManager.putLoginAPI(login.data.get(0));
        PreferenceManager.putUserKey(login.data.get(0).user_key);
    }

    /** Runs the main looper until the condition holds: server answers arrive from OkHttp's threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Ten-second deadline. The condition is checked after idling, so callbacks that have
        // arrived are already run. The 20 ms sleep lets the OkHttp threads progress.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            Thread.sleep(20);
        }
    }

    /** The message of the alert dialog on screen, null when none shows. */
    public static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog stays the latest one, so it counts as none only through isShowing().
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Presses OK on the latest alert dialog. */
    public static void ok() {
        // Fails with a NullPointerException if no alert dialog was ever shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
