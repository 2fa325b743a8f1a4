/*
 * Hands push payloads to MyFirebaseMessagingService through push() and checks what follows: the
 * heads-up ringing service and its one-minute reject alarm, the LiveQcActivity call screen and the
 * call state the server records, stored and shown alerts, and event types that are dropped. ring()
 * first creates a real call session at the loopback server, so answering or rejecting updates
 * state the test can read by session id. setUp logs in user 11, grants camera and microphone, and
 * locks the keyguard.
 */
package com.welmenix.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.welmenix.Activity.MainActivity;
import com.welmenix.Fragment.NotificationFragment;
import com.welmenix.Model.NotificationData;
import com.welmenix.R;
import com.welmenix.ServerRule;
import com.welmenix.Utils.DBHelper;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.live_qc.BootReceiver;
import com.welmenix.live_qc.LiveQcActivity;
import com.welmenix.service.RestClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/** Push messages as Firebase hands them to the app: incoming calls, ended calls, alerts and the token. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @Rule public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadowed in the tests to inspect and fire the reject alarm.
     */
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    @Before
    public void setUp() throws Exception {
        ServerRule.login("nancy.miller@advowatch.example", "nurse11");
        // With both permissions granted, the call screen does not stop to ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Robolectric's requestDismissKeyguard needs a locked keyguard for the null callback the call screen passes.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
    }

    /**
     * Builds the message from alternating keys and values. An odd count throws at keyValues[i +
     * 1]. Each call sets up a fresh service instance.
     */
    private static void push(String... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) bundle.putString(keyValues[i], keyValues[i + 1]);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
    }

    /** Maria (13) calls Nancy (11) at the server, which pushes call_request to Nancy; returns the service the push started. */
    private Intent ring() throws Exception {
        // Sent as user 13 calling user 11. The server answers with the new session id.
        Map<String, String> call = new HashMap<>();
        call.put("user_id", "13");
        call.put("call_to_user_id", "11");
        call.put("send_to", "1");
        call.put("call_type", "1");
        String session = new org.json.JSONObject(new RestClient<ResponseBody>(app).getInstance().get().sendQcRequest(call)
                .execute().body().string()).getString("session_id");
        // Publisher and subscriber names embed the session and user ids. For session 1 these are
        // qc1_13 and qc1_11.
        push("event_type_id", "1040", "MessageType", "call_request", "body", "Call from <b>Maria Lopez</b>",
                "publisher", "qc" + session + "_13", "subscriber", "qc" + session + "_11", "session_id", session, "call_type", "1");
        // Consumes the started service and returns null when the push started none.
        return shadowOf(app).getNextStartedService();
    }

    private static LiveQcActivity open(Intent intent) {
        return Robolectric.buildActivity(LiveQcActivity.class, intent).setup().get();
    }

    @Test
    public void incomingCallRingsAndReceiveAnswersIt() throws Exception {
        Intent ringing = ring();
        assertEquals(HeadsUpNotificationService.class.getName(), ringing.getComponent().getClassName());
        // On a fresh server the first session is 1, giving qc1_11.
        assertEquals("qc1_11", ringing.getStringExtra("publisher"));
        assertEquals("1", ringing.getStringExtra("callRequest"));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The alarm is due about 60 s from now, checked within 5 s.
        assertEquals(60000, alarm.getTriggerAtMs() - System.currentTimeMillis(), 5000);
        // When the alarm fires, its saved intent reaches BootReceiver as reject_call, so an
        // unanswered call is rejected after a minute.
        Intent reject = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(BootReceiver.class.getName(), reject.getComponent().getClassName());
        assertEquals("reject_call", reject.getAction());

        // Starts the service with the ringing intent, as the platform would, with flags 0 and
        // start id 1.
        HeadsUpNotificationService service = Robolectric.buildService(HeadsUpNotificationService.class, ringing).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Call from <b>Maria Lopez</b>", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Receive Call", notification.actions[0].title);
        assertEquals("Cancel call", notification.actions[1].title);

        // The Receive action's saved intent opens the call screen that answers the call.
        LiveQcActivity call = open(shadowOf(notification.actions[0].actionIntent).getSavedIntent());
        // The test waits for this alert as the point at which the call screen has finished its
        // start-up.
        ServerRule.await(() -> "License is Invalid".equals(ServerRule.alert()));
        // Answering moved session 1 to state "2", unlike the "1" recorded after a reject below.
        assertEquals("2", rule.server.callState("1"));
        // Answering also cancels the reject alarm and stops the ringing service.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertEquals(HeadsUpNotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(call.findViewById(R.id.stopLiveQC).isShown());
    }

    @Test
    public void aSecondCallOnATabletStopsTheFirstRingtone() throws Exception {
        // With the tablet flag set, ringing plays through MediaPlayer, and the create listener
        // records every player.
        PreferenceManager.putTablet(true);
        // Registers the default ringtone URI with a 1000 ms duration and no preparation delay, so
        // the shadow player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> rings = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> rings.add(player));
        // Two ring() calls create sessions 1 and 2. The second intent reaches the same service
        // instance as start id 2.
        Robolectric.buildService(HeadsUpNotificationService.class, ring()).create().startCommand(0, 1).withIntent(ring()).startCommand(0, 2);
        // The first ringtone must be released (END) once the second starts playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(rings.get(0)).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(rings.get(1)).getState());
    }

    @Test
    public void theMinuteAlarmAndCancelRejectTheCall() throws Exception {
        ring();
        // Firing the alarm sends reject_call for session 1. The server update is asynchronous,
        // hence the await.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        ServerRule.await(() -> "1".equals(rule.server.callState("1")));
        assertEquals(HeadsUpNotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // A second ring creates session 2, which the Cancel action then rejects.
        Intent ringing = ring();
        Notification notification = shadowOf(Robolectric.buildService(HeadsUpNotificationService.class, ringing)
                .create().startCommand(0, 1).get()).getLastForegroundNotification();
        LiveQcActivity call = open(shadowOf(notification.actions[1].actionIntent).getSavedIntent());
        ServerRule.await(() -> "Call rejected successfully".equals(ServerRule.alert()));
        assertEquals("1", rule.server.callState("2"));
        // Pressing OK on the result alert finishes the call screen.
        ServerRule.ok();
        assertTrue(call.isFinishing());
    }

    @Test
    public void closeCallPushEndsTheOpenCallScreen() throws Exception {
        // Both users get tokens at the server, and the later login leaves user 11 in the
        // preferences.
        ServerRule.login("maria.lopez@advowatch.example", "assist13");
        ServerRule.login("nancy.miller@advowatch.example", "nurse11");
        // Opens an outgoing call screen from 11 to 13 directly, without any push.
        Intent intent = new Intent(app, LiveQcActivity.class).putExtra("userId", "11").putExtra("callToUserId", "13")
                .putExtra("patientId", "").putExtra("patientKey", "").putExtra("sendTo", "1").putExtra("call_type", 1);
        LiveQcActivity call = open(intent);
        ServerRule.await(() -> "License is Invalid".equals(ServerRule.alert()));
        // A call screen is open: another call request does not ring.
        push("event_type_id", "1040", "MessageType", "call_request", "body", "Call", "session_id", "9");
        // Null means the second request started no ringing service.
        assertNull(shadowOf(app).getNextStartedService());

        // Session 1 with is_complete 1 closes the open call screen.
        push("event_type_id", "1041", "MessageType", "close_call", "body", "Call ended", "session_id", "1", "is_complete", "1");
        ServerRule.await(() -> "Call ended successfully".equals(ServerRule.alert()));
        ServerRule.ok();
        assertTrue(call.isFinishing());
    }

    @Test
    public void plainAlertIsStoredShownAndOpensTheNotificationsTab() {
        // An open MainActivity is needed to receive the alert's broadcast and show the dialog.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        push("event_type_id", "1005", "MessageType", "alert", "body", "Patient 101 BP is high", "notification_from_dd", "3");

        NotificationData stored = new DBHelper(app).getAllNotification().get(0);
        // type comes from notification_from_dd and message_type from event_type_id.
        assertEquals("3 1005 Patient 101 BP is high", stored.type + " " + stored.message_type + " " + stored.content);
        shadowOf(Looper.getMainLooper()).idle();
        // The open main screen shows the broadcast message.
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        TextView emergency = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Emergency alert: Patient 101 BP is high", title.getText() + ": " + emergency.getText());

        // The system notification carries the body, and its content intent leads to the
        // Notifications tab.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Patient 101 BP is high", shown.extras.getString(Notification.EXTRA_TEXT));
        main.newIntent(shadowOf(shown.contentIntent).getSavedIntent());
        // The tab switch is posted, so the looper runs a second past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.get().getCurrentFragment() instanceof NotificationFragment);
    }

    @Test
    public void messagesWithoutATypeOrWithBothPayloadsAreHandledOnce() {
        // A notification without an event type id can be neither checked nor stored.
        push("gcm.n.e", "1", "gcm.n.body", "Shift handover at 7 pm");
        // A data message without MessageType is a plain message.
        push("event_type_id", "1005", "body", "Patient 102 fell");
        // A call request that also carries a notification rings, and is not stored as a message.
        push("gcm.n.e", "1", "gcm.n.body", "Call from Maria Lopez", "event_type_id", "1040", "MessageType", "call_request",
                "body", "Call from Maria Lopez", "session_id", "1");
        // Of the three pushes only the call request starts a service.
        assertEquals(HeadsUpNotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        List<NotificationData> stored = new DBHelper(app).getAllNotification();
        // Exactly one row is stored: the data message without MessageType. The typeless
        // notification and the call are not stored.
        assertEquals("1 Patient 102 fell", stored.size() + " " + stored.get(0).content);
    }

    @Test
    public void mutedAndIgnoredEventTypesAreDropped() {
        // 1002 is in the alert table here, and its pushes are dropped along with 1035 and 1021.
        new DBHelper(app).insertalert("1002");
        for (String sid : new String[]{"1002", "1035", "1021"}) {
            push("event_type_id", sid, "MessageType", "alert", "body", "dropped");
        }
        // Without a call screen open, a close_call push has nothing to close.
        push("event_type_id", "1041", "MessageType", "close_call", "body", "Call ended", "session_id", "1");
        // Nothing is stored, posted as a notification or broadcast for any of these pushes.
        assertTrue(new DBHelper(app).getAllNotification().isEmpty());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
