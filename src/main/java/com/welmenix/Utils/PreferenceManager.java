/*
 * Sets up, in onCreate, the static SharedPreferences and log file that every static accessor uses,
 * so those accessors work only after the application object exists. Each put writes one key with
 * apply, and each get reads it with a default. LoginData and the Upload list are stored as Gson
 * JSON text. The instance also keeps the activity passed to startLiveQC until closeLiveQC clears
 * it. It appends time-stamped lines to a private log file and puts services in the foreground
 * under a low-importance channel.
 */
package com.welmenix.Utils;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welmenix.Model.LoginData;
import com.welmenix.Model.Upload;
import com.welmenix.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The application object. It also keeps the app's settings in one SharedPreferences file, read
 * and written through static methods; strings default to "" and flags to false.
 */
public class PreferenceManager extends Application {

    private static final String CHANNEL_ID = "ServiceChannel";
    /**
     * Static so that the static accessors reach it without a Context; it stays null until onCreate
     * runs.
     */
    private static SharedPreferences prefs;
    private static File logFile;
    /**
     * Only whether it is null is read, by isLiveQCStarted.
     */
    private Activity liveQC;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences("welmenix_prefs", MODE_PRIVATE);
        logFile = new File(getFilesDir(), "app_log.txt");
    }

    public void startLiveQC(Activity activity) {
        liveQC = activity;
    }

    public void closeLiveQC() {
        liveQC = null;
    }

    public boolean isLiveQCStarted() {
        return liveQC != null;
    }

    private static void putString(String key, String value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a get
        // right afterwards already sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    private static String getString(String key) {
        return prefs.getString(key, "");
    }

    private static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putFirebaseToken(String token) {
        putString("firebase_token", token);
    }

    public static String getFirebaseToken() {
        return getString("firebase_token");
    }

    public static void putUserId(String userId) {
        putString("user_id", userId);
    }

    public static String getUserId_2() {
        return getString("user_id");
    }

    public static void putUserKey(String userKey) {
        putString("user_key", userKey);
    }

    public static void putLoginAPI(LoginData loginData) {
        putString("login_api", new Gson().toJson(loginData));
    }

    public static LoginData getLoginAPI() {
        return new Gson().fromJson(getString("login_api"), LoginData.class);
    }

    public static void putUploadList(List<Upload> uploads) {
        putString("upload_list", new Gson().toJson(uploads));
    }

    public static List<Upload> getUploadList() {
        // The TypeToken keeps the element type Upload, which erasure would drop from a plain List
        // class. When the stored text parses to null, a new empty list is returned instead.
        List<Upload> uploads = new Gson().fromJson(getString("upload_list"), new TypeToken<ArrayList<Upload>>() {}.getType());
        return uploads != null ? uploads : new ArrayList<>();
    }

    public static void putorg_code(String orgCode) {
        putString("org_code", orgCode);
    }

    public static void putorg_id(String orgId) {
        putString("org_id", orgId);
    }

    public static String getorg_id() {
        return getString("org_id");
    }

    public static void putorg_name(String orgName) {
        putString("org_name", orgName);
    }

    public static String getorg_name() {
        return getString("org_name");
    }

    public static void putfalldetection(boolean on) {
        putBoolean("fall_detection", on);
    }

    public static boolean isfalldetection() {
        return prefs.getBoolean("fall_detection", false);
    }

    /**
     * true means fall alerts (1002) are muted.
     */
    public static void putfalldetectiononoff(boolean off) {
        putBoolean("fall_detection_off", off);
    }

    public static boolean isfalldetectiononoff() {
        return prefs.getBoolean("fall_detection_off", false);
    }

    /**
     * true once the organisation's default muted alerts have been inserted.
     */
    public static void putorg_nofi_off(boolean done) {
        putBoolean("org_nofi", done);
    }

    public static boolean isorg_nofi() {
        return prefs.getBoolean("org_nofi", false);
    }

    public static void putalertresponse(String response) {
        putString("alert_response", response);
    }

    public static String getalertresponse() {
        return getString("alert_response");
    }

    public static void putconsent(String consent) {
        putString("consent", consent);
    }

    public static String getconsent() {
        return getString("consent");
    }

    public static void putTablet(boolean tablet) {
        putBoolean("is_tablet", tablet);
    }

    public static boolean isTablet() {
        return prefs.getBoolean("is_tablet", false);
    }

    public static void resetAll() {
        // Clears every key in this preferences file, the Firebase token and login included; the
        // log file and the database are not touched.
        prefs.edit().clear().apply();
    }

    /**
     * Appends one time-stamped line to the app's log file.
     */
    public static void appendLog(String message, String tag) {
        // true opens the file in append mode, and the writer is closed after each line.
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(new Date() + " " + tag + ": " + message + "\n");
        } catch (IOException e) {
            // A failed write is printed, not thrown, so logging never stops the caller.
            e.printStackTrace();
        }
    }

    /**
     * Puts a service started with startForegroundService in the foreground, under the same
     * notification id that HeadsUpNotificationService later replaces.
     */
    public static void showNotificationForService(Service service) {
        // Notification channels exist from Android 8.0 on; creating a channel whose id already
        // exists does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            service.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Background service", NotificationManager.IMPORTANCE_LOW));
        }
        service.startForeground(120, new NotificationCompat.Builder(service, CHANNEL_ID)
                .setContentTitle(service.getString(R.string.app_name))
                .setSmallIcon(R.mipmap.ic_launcher)
                .build());
    }
}
