package com.welmenix.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.welmenix.R;

/**
 * Screen helpers: the tablet check, one shared progress indicator and a message dialog.
 */
public class Tool {

    /**
     * One loader is shared by all activities, and only the last one shown is tracked.
     */
    private static Dialog progress;

    /**
     * Stores whether the screen's smallest width is at least 600dp, read by PreferenceManager.isTablet.
     */
    public static void checkIsTablet(Activity activity) {
        // 600dp is the threshold: a 411dp-wide phone stores false, and a 600dp tablet stores true.
        PreferenceManager.putTablet(activity.getResources().getConfiguration().smallestScreenWidthDp >= 600);
    }

    public static void showProgressBar(Activity activity) {
        // A call while a loader is showing does nothing, so loaders never stack.
        if (progress == null || !progress.isShowing()) {
            progress = Util.startLoader(activity);
        }
    }

    /**
     * May be called from any thread; the dismissal runs on the main thread.
     */
    public static void hideProgressBar() {
        final Dialog shown = progress;
        // The field is cleared before the post, so a show right after this makes a new loader
        // instead of seeing the one being dismissed.
        progress = null;
        if (shown != null) {
            new Handler(Looper.getMainLooper()).post(() -> Util.stopLoader(shown));
        }
    }

    /**
     * Shows the message with an OK button and returns the dialog; the listener, which may be
     * null, runs when it is dismissed.
     */
    public static Dialog showAlert(Context context, String message, DialogInterface.OnDismissListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(listener)
                .create();
        dialog.show();
        return dialog;
    }
}
