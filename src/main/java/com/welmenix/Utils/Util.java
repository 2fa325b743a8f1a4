package com.welmenix.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.welmenix.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Static helpers for connectivity, the loader dialog, the keyboard and date text. Dates are
 * shown in the device's time zone.
 */
public class Util {

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null with no active network. "Connected" means a network link, not a server that
        // answers.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Shows a modal, non-cancelable loader and returns it for stopLoader.
     */
    public static Dialog startLoader(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // Back and outside taps do not close it. Only stopLoader does.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Accepts null and an already dismissed dialog.
     */
    public static void stopLoader(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static boolean isValidEmailAddress(String email) {
        // A null email makes the matcher throw NullPointerException.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void hideSoftKeyword(Activity activity) {
        // Falls back to the decor view, so the keyboard is hidden even when no view has focus.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Formats epoch seconds, e.g. 1704067200 with "MM/dd" gives "01/01" on a device set to UTC.
     */
    public static String getDateToTimeStamp(long epochSeconds, String pattern) {
        // Seconds are multiplied by 1000 to give milliseconds.
        return getDateToTimeStampNote(epochSeconds * 1000, pattern);
    }

    /**
     * Formats epoch milliseconds.
     */
    public static String getDateToTimeStampNote(long millis, String pattern) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe. It uses the
        // device's locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * Calendar.DAY_OF_WEEK of epoch seconds: 1 = Sunday ... 7 = Saturday, the index into R.array.days.
     */
    public static int getDays(long epochSeconds) {
        Calendar calendar = Calendar.getInstance();
        // Uses the device's time zone, so epoch 0 gives 5 (Thursday) on a UTC device and 4 west of
        // UTC.
        calendar.setTimeInMillis(epochSeconds * 1000);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static boolean hasPermission(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void serverError(Activity activity, int httpCode) {
        // The HTTP code is appended in brackets, e.g. "… (500)".
        Toast.makeText(activity, activity.getString(R.string.SOMETHING_WENT_WRONG) + " (" + httpCode + ")", Toast.LENGTH_SHORT).show();
    }
}
