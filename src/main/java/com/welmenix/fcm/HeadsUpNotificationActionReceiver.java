/*
 * Handles a broadcast from a call notification. When the intent has extras and a
 * CALL_RESPONSE_ACTION_KEY string, it starts LiveQcActivity with all of the intent's extras copied
 * over. Whenever extras are present, it then stops HeadsUpNotificationService, whose onDestroy
 * releases any looping ringtone.
 */
package com.welmenix.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welmenix.live_qc.LiveQcActivity;

public class HeadsUpNotificationActionReceiver extends BroadcastReceiver {

    private static String TAG = "HeadsUpNotification";

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(TAG, "onReceive: "+intent.getAction());

        // An intent with no extras does nothing at all, and the service keeps running.
        if (intent != null && intent.getExtras() != null) {

            String callResponseAction = intent.getStringExtra("CALL_RESPONSE_ACTION_KEY");

            intent.getBundleExtra("FCM_DATA_KEY");
            Log.i("actionaction","="+callResponseAction);

            // Without an action value no activity is started, but the service is still stopped
            // below.
            if (callResponseAction != null) {
                try {
                    Log.i("actionaction","try");
                    Intent dialogIntent = new Intent(context, LiveQcActivity.class);
                    // NEW_TASK is needed because a receiver's context is not an activity.
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    // Copies every extra, including the action key and call details, so the
                    // activity gets the same data the notification carried.
                    dialogIntent.putExtras(intent.getExtras());
                    context.startActivity(dialogIntent);
                } catch (Exception e) {
                    Log.i("actionaction","cath");
                    e.printStackTrace();
                }
            }
            // Stopping the service removes its foreground notification and, through onDestroy,
            // stops and releases the ringtone player.
            context.stopService(new Intent(context, HeadsUpNotificationService.class));

        }
    }

}
