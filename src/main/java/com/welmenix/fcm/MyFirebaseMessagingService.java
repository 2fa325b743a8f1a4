/*
 * Receives Firebase Cloud Messaging tokens and messages. New tokens are saved through
 * PreferenceManager. Each message gets a fresh DBHelper in mydb, and its notification and data
 * payloads are routed into the four-argument sendNotification. That method drops muted and ignored
 * event types. A close_call is forwarded as a package-scoped broadcast, and a call_request
 * schedules a one-minute reject alarm and starts HeadsUpNotificationService. Any other message is
 * stored through DBHelper, shown through NotificationUtils and rebroadcast to the app.
 */
package com.welmenix.fcm;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welmenix.Activity.MainActivity;
import com.welmenix.R;
import com.welmenix.Utils.DBHelper;
import com.welmenix.Utils.Debug;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.live_qc.BootReceiver;

import java.util.Calendar;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Replaced by a new NotificationUtils on every display.
     */
    private NotificationUtils notificationUtils;

    /**
     * Static, starting at 0, and incremented after each post by the one-argument sendNotification,
     * so its notifications get ids 0, 1, 2 and so on, and stack instead of replacing one another.
     */
    public static int notificationId;

    /**
     * Assigned in onMessageReceived before sendNotification reads it.
     */
    DBHelper mydb;

    @Override
    public void onNewToken(String s) {
        // The token is stored before the superclass is notified.
        sendRegistrationToServer(s);
        super.onNewToken(s);
    }

    private void sendRegistrationToServer(String token) {
        PreferenceManager.putFirebaseToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Debug.e(TAG, "From: " + remoteMessage.getFrom());
        // A new helper per message; sendNotification uses this instance.
        mydb = new DBHelper(this);
        if (remoteMessage == null)
            return;

        // Check if message contains a notification payload. A data payload with its own body is
        // handled once below, with its type, so the notification body is used only without one.
        if (remoteMessage.getNotification() != null && remoteMessage.getData().get("body") == null) {
            Debug.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
            // An empty type and null data skip both call branches, and with no
            // notification_from_dd the stored sender falls back to 0.
            sendNotification(remoteMessage.getData().get("event_type_id"), "", remoteMessage.getNotification().getBody(), null);
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Debug.e(TAG, "Data Payload: " + remoteMessage.getData().toString());

            // Example: a message with a notification and a data body runs only this call. A
            // message with a notification but no data body runs both calls, and this one returns
            // at once because its body is null.
            sendNotification(remoteMessage.getData().get("event_type_id"), remoteMessage.getData().get("MessageType"), remoteMessage.getData().get("body"), remoteMessage.getData());
        }
    }

    /**
     * Filters run in a fixed order: missing body or sid, muted sid, two fixed ids, close_call,
     * call_request. Only what passes all of them is stored and shown.
     */
    private void sendNotification(String sid, String type, String messageBody, Map<String, String> data) {
        // A message without an event type id can be neither checked nor stored.
        if (messageBody == null || sid == null) {
            return;
        }

        // A sid stored in the alert table is a muted event type, and its messages are dropped.
        Boolean muted = mydb.SidExists(sid);
        Log.i("tempsid", "=" + sid);
        Log.i("tempsid", "=" + muted);
        // A muted event type is dropped before it is stored or shown.
        if (muted) {
            return;
        }
        // These two event type ids are dropped before any type handling.
        if (sid.equals("1035") || sid.equals("1021")) {
            Log.i("event_type_id ", "ingone =" + sid);
            return;
        }
        // A data message without MessageType is handled as a plain message.
        if (type != null && type.trim().equalsIgnoreCase("close_call")) {
            // data is non-null here because only the data-payload call passes a type that can
            // match. The broadcast goes out only while LiveQC is running, is limited to this
            // package, and the message is never stored.
            if(((PreferenceManager)getApplication()).isLiveQCStarted()) {
                sendBroadcast(new Intent("com.vip.reject.liveqc").setPackage(getPackageName()).putExtra("call_id", data.get("session_id")).putExtra("is_complete", data.get("is_complete")));
            }
            return;
        }

        if (type != null && type.trim().equalsIgnoreCase("call_request")) {
            // Every call request is logged, whether or not it goes on to ring.
            PreferenceManager.appendLog("Notification received -> " +
                    "pub:" + data.get("publisher") +
                    " , sub:" + data.get("subscriber") +
                    ", call_id:" + data.get("session_id"), "LiveQC");

            // A request that arrives while LiveQC is already running is only logged, in the else
            // branch.
            if (!((PreferenceManager) getApplication()).isLiveQCStarted()) {

                Intent i = new Intent(MyFirebaseMessagingService.this, HeadsUpNotificationService.class);

                Bundle bundle = new Bundle();
                // The message's publisher is stored as subscriber, and its subscriber as
                // publisher.
                bundle.putString("subscriber", data.get("publisher"));
                bundle.putString("publisher", data.get("subscriber"));
                bundle.putString("call_id", data.get("session_id"));
                bundle.putString("callRequest", "1");
                // A missing call_type becomes 0, while a non-numeric one throws
                // NumberFormatException.
                bundle.putInt("call_type", data.get("call_type") == null ? 0 : Integer.parseInt(data.get("call_type")));
                bundle.putString("description", messageBody);
                i.putExtras(bundle);

                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

                // The alarm's intent goes to BootReceiver with action reject_call and the same
                // call extras.
                Intent intent = new Intent(this, BootReceiver.class);
                intent.setAction("reject_call");
                intent.putExtras(bundle);
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

                // A fixed request code of 108 with FLAG_UPDATE_CURRENT yields the same
                // PendingIntent each time. A second call request within a minute therefore
                // replaces both the extras and the pending alarm, restarting the 60-second timer
                // for the newer call.
                PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, 108, intent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);

                // Reject the call automatically if it is not answered within a minute
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (60 * 1000), pendingIntent1);
                i.putExtra("pending_intent", pendingIntent1);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android 8 a service started this way must call startForeground
                    // promptly; HeadsUpNotificationService does this in onStartCommand.
                    startForegroundService(i);
                } else {
                    startService(i);
                }

            } else {
                PreferenceManager.appendLog("Notification received but LiveQC started  -> " +
                        "pub:" + data.get("publisher") +
                        " , sub:" + data.get("subscriber") +
                        ", call_id:" + data.get("session_id"), "LiveQC");
            }

            return;
        }


        // Falls back to 0 below when data has no notification_from_dd.
        String notification_from_Ph = null;

        {
            if (data != null && data.containsKey("notification_from_dd")) {
                notification_from_Ph = data.get("notification_from_dd");
            }

            Log.i("event_type_id", "=" + sid);

            // A non-numeric sid throws NumberFormatException here, before anything is stored.
            Log.i("event_type_id", "=" + Integer.parseInt(sid));
            // The row holds the sender id, the event type id, the body and the current time in
            // milliseconds.
            mydb.insertNotification(Integer.parseInt(notification_from_Ph != null ? notification_from_Ph : "0"), Integer.parseInt(sid), messageBody, Calendar.getInstance().getTimeInMillis(), 0);
            Intent mainIntent = new Intent(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already on top, which then gets this
            // intent through onNewIntent.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mainIntent.putExtra("message", messageBody);
            showNotificationMessage(this, "", messageBody, "", mainIntent);
        }
    }

    /**
     * Starts MyService with the message, limited to this package, as a foreground service on
     * Android 8 and later.
     */
    private void service(String message) {
        Intent svc = new Intent(getApplicationContext(), MyService.class);
        svc.putExtra("message", message);
        svc.setPackage(getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(svc);
        } else {
            startService(svc);
        }
    }

    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        // The notification is shown before the broadcast is sent.
        notificationUtils = new NotificationUtils(context);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
        // Also rebroadcasts the text, limited to this package, under the SmsReceiver action, with
        // the literal string phoneNumber as the number.
        Intent incoming = new Intent("android.intent.action.SmsReceiver").putExtra("incomingSms", message);
        incoming.putExtra("incomingPhoneNumber", "phoneNumber");
        incoming.setPackage(context.getPackageName());
        context.sendBroadcast(incoming);
    }

    /**
     * Showing notification with text and image
     */
    private void showNotificationMessageWithBigImage(Context context, String title, String message, String
            timeStamp, Intent intent, String imageUrl) {
        notificationUtils = new NotificationUtils(context);
        // Replaces the intent's flags, so any flags the caller set are dropped.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl);
    }

    /**
     * Builds and posts a notification itself, without NotificationUtils, on the Futurity channel
     * on Android 8 and later.
     */
    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("message", messageBody);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_launcher);

        // Before Android 8 the channel-less builder is kept; from 8 on it is replaced below by one
        // bound to the Futurity channel.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("Futurity", "Futurity", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Futurity");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setShowBadge(false);
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build());

            // Creating a channel that already exists keeps its first settings, so repeated calls
            // are harmless.
            notificationManager.createNotificationChannel(channel);
            notificationBuilder = new NotificationCompat.Builder(this, "Futurity");
        }
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(icon)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setTicker(messageBody)
                .setVibrate(new long[]{100, 500, 100, 500})
                .setSound(defaultSoundUri)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setContentIntent(pendingIntent);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts under the current id, then advances it so the next notification does not replace
        // this one.
        notificationManager.notify(notificationId, notificationBuilder.build());
        notificationId++;
    }
}
