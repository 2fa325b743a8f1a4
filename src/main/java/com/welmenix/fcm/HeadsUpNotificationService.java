/*
 * Foreground service that shows an incoming-call heads-up notification. MyFirebaseMessagingService
 * starts it with a bundle of call extras. onStartCommand builds three PendingIntents to
 * LiveQcActivity: a full-screen one, a receive action and a cancel action, each carrying that
 * bundle. It then creates a high-importance channel and, on tablets, loops the default ringtone at
 * full ring volume. Last, it calls startForeground with id 120. The player and handler fields are
 * shared with onDestroy, which releases them once the service is stopped, for example by
 * HeadsUpNotificationActionReceiver.
 */
package com.welmenix.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.welmenix.R;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.live_qc.LiveQcActivity;

import java.util.Objects;

public class HeadsUpNotificationService extends Service {

    private static String TAG = "HeadsUpNotification";
    /**
     * The same id is used to create the channel and to build the notification; these must match or
     * nothing is shown on Android 8 and later.
     */
    private String CHANNEL_ID = "VoipChannel";
    private String CHANNEL_NAME = "Voip Channel";
    /**
     * Null until playTone runs on a tablet; playTone replaces it and onDestroy releases it.
     */
    private MediaPlayer player = null;


    /**
     * Created anew at the end of each onStartCommand; onDestroy clears its queue.
     */
    private Handler requestHandler;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "onCreate: ");

        // Runs once per service instance, before any start command.
        PreferenceManager.showNotificationForService(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: ");
        NotificationCompat.Builder notification = null;
        Bundle bundle = null;
        // With no intent or no extras, bundle stays null.
        if (intent == null || intent.getExtras() == null) {
        } else {
            bundle = intent.getExtras();
        }


        try {

            Intent dialogIntent = new Intent(HeadsUpNotificationService.this, LiveQcActivity.class);
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

            Bundle data = new Bundle(bundle);
            dialogIntent.putExtras(data);

            // Distinct request codes 1202, 1200 and 1201 keep the three PendingIntents separate.
            // FLAG_UPDATE_CURRENT makes a later start replace the extras of the one with the same
            // code, so each one carries the newest call's data.
            PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(this,
                    1202,
                    dialogIntent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);

            Intent receiveCallAction = new Intent(this, LiveQcActivity.class);
            receiveCallAction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            receiveCallAction.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            // The two actions differ by the value under CALL_RESPONSE_ACTION_KEY and by their
            // intent action.
            receiveCallAction.putExtra("CALL_RESPONSE_ACTION_KEY", "CALL_RECEIVE_ACTION");
            // The bundle is merged after the action key, so a key of the same name in the bundle
            // would replace the action value.
            receiveCallAction.putExtras(bundle);
            receiveCallAction.setAction("RECEIVE_CALL");

            Intent cancelCallAction = new Intent(this, LiveQcActivity.class);
            cancelCallAction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cancelCallAction.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            cancelCallAction.putExtra("CALL_RESPONSE_ACTION_KEY", "CALL_CANCEL_ACTION");
            cancelCallAction.putExtras(bundle);
            cancelCallAction.setAction("CANCEL_CALL");


            PendingIntent pendingReceiveCallIntent = PendingIntent.getActivity(this,
                    1200,
                    receiveCallAction,
                    PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);

            PendingIntent pendingCancelCallIntent = PendingIntent.getActivity(this,
                    1201,
                    cancelCallAction,
                    PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);

            // The channel must exist before the notification is posted to it on Android 8 and
            // later.
            createChannel();

            // Without a bundle, notification stays null and is passed as null to startForeground.
            if (bundle != null) {

                Log.d(TAG, "onStartCommand: " + PreferenceManager.isTablet());
                if (PreferenceManager.isTablet()) {
                    playTone();
                }

                // The title is the bundle's description, which MyFirebaseMessagingService fills
                // with the message body.
                notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setContentText(getResources().getString(R.string.app_name))
                        .setContentTitle(bundle.getString("description"))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        //NotificationCompat.PRIORITY_HIGH is equal to Notification.PRIORITY_HIGH
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        //NotificationCompat.CATEGORY_CALL is equal to Notification.CATEGORY_CALL
                        .setCategory(NotificationCompat.CATEGORY_CALL)
                        .addAction(com.welmenix.R.drawable.accepted, "Receive Call", pendingReceiveCallIntent)
                        .addAction(com.welmenix.R.drawable.rejected, "Cancel call", pendingCancelCallIntent)
                        .setAutoCancel(true)
                        .setFullScreenIntent(fullScreenPendingIntent, true);

                // Before Android 8 the builder's sound is used, so tablets silence it and rely on
                // the looping player alone.
                if (PreferenceManager.isTablet()) {
                    notification.setSound(null);
                }
            }


            // Issue the notification
            startForeground(120, notification != null ? notification.build() : null);
            PreferenceManager.appendLog("HeadsUpNotificationService - Foreground Notification",
                    "LiveQC");

        } catch (Exception e) {
            e.printStackTrace();
        }

        requestHandler = new Handler();

        // START_STICKY lets the system recreate the service after killing it, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    public void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel =
                    new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Call Notifications");
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // Values are milliseconds, alternating wait and vibrate: wait 300, vibrate 300, wait
            // 300, vibrate 100, and so on, ending with a 500 ms wait.
            notificationChannel.setVibrationPattern(new long[]{300, 300, 300, 100, 300, 100, 300, 100, 500});
            // From Android 8 the channel's sound plays, not the builder's, so tablets, which loop
            // the ringtone themselves, get a silent channel.
            if (PreferenceManager.isTablet()) notificationChannel.setSound(null, null);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // Creating a channel whose id already exists keeps its first sound and vibration
            // settings, so the tablet choice made on first creation sticks.
            Objects.requireNonNull(notificationManager).createNotificationChannel(notificationChannel);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup runs in this order: log, clear the handler, then stop and release any ringtone
        // still looping.
        PreferenceManager.appendLog("HeadsUpNotificationService - onDestroy",
                "LiveQC");
        requestHandler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.stop();
            player.release();
        }

    }

    private void playTone() {
        try {
            // Forces the ring stream to its maximum volume; FLAG_PLAY_SOUND plays a sound as the
            // volume changes.
            AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            //play default ringtone
            Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            // Set the ringer volume to its maximum
            mAudioManager.setStreamVolume(
                    AudioManager.STREAM_RING,
                    mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING),
                    AudioManager.FLAG_PLAY_SOUND
            );
            // A ringtone still looping from an earlier start is stopped and released first.
            if (player != null) {
                player.stop();
                player.release();
            }
            // MediaPlayer.create returns null when the URI cannot be prepared, and the exception
            // on the next line is then caught below.
            player = MediaPlayer.create(this, ringtoneUri);
            // Loops until onDestroy or the next playTone stops it.
            player.setLooping(true);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
