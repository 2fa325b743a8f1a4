/*
 * Posts a message as a notification whose tap launches the given intent as an activity. On Android
 * O and later it first registers the "messages" channel, because notifications posted without a
 * channel are not shown there. Each call takes the next id from the static counter on
 * MyFirebaseMessagingService and uses that id both for the notification and for the PendingIntent
 * request code. The overload that takes an image URL ignores the URL and delegates to the
 * four-argument version.
 */
package com.welmenix.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.welmenix.R;

/**
 * Posts push messages as notifications that open the given screen when tapped.
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "messages";

    private final Context mContext;

    public NotificationUtils(Context context) {
        mContext = context;
    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        if (TextUtils.isEmpty(title)) {
            // A null or empty title falls back to the app name, so the notification never has a
            // blank heading.
            title = mContext.getString(R.string.app_name);
        }
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with the same id again on every call is allowed; the system keeps
            // the importance of the existing channel.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Each message gets its own id and request code, so a tap opens that message.
        int id = MyFirebaseMessagingService.notificationId++;
        // FLAG_IMMUTABLE is required for PendingIntents on apps targeting Android 12 and later.
        // FLAG_UPDATE_CURRENT only matters if a request code ever repeats.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The timestamp is shown as sub-text only when it is non-empty; otherwise that line is
        // left out.
        if (!TextUtils.isEmpty(timeStamp)) {
            builder.setSubText(timeStamp);
        }
        notificationManager.notify(id, builder.build());
    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl) {
        // imageUrl is not used; the notification has the same text-only form as the other
        // overload.
        showNotificationMessage(title, message, timeStamp, intent);
    }
}
