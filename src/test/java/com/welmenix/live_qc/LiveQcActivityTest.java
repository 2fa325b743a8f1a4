/*
 * Drives the call screen under Robolectric against the test server held by ServerRule. Each call
 * test logs in two accounts, opens the staff list, presses a call button on its only row, and
 * builds the call activity from the intent the list started. call() waits for the licence alert
 * and dismisses it before returning, so every call test begins with its session already on the
 * server. The tests then read and set that session's state by id ("1", "2", ...) and advance the
 * main looper to fire timed work such as the status poll. The last test skips the screen and
 * points the shared subscriber configuration at loopback, restoring it in finally.
 */
package com.welmenix.live_qc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.Activity.UserListActivity;
import com.welmenix.R;
import com.welmenix.ServerRule;
import com.welmenix.wertc.model.VeldaNoConfiguration;
import com.welmenix.wertc.service.SubscriberWebRTCClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The call screen placing a call to a medical assistant: the session, the refused licence, ending and the status poll; the WebRTC subscriber's reconnect. */
@RunWith(RobolectricTestRunner.class)
public class LiveQcActivityTest {
    @Rule public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Both accounts are logged in on the test server before any screen opens; call() then
        // expects the list to show exactly one row.
        ServerRule.login("maria.lopez@advowatch.example", "assist13");
        ServerRule.login("nancy.miller@advowatch.example", "nurse11");
        // Granted up front so that the call screen's permission checks for camera and microphone
        // pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Robolectric's requestDismissKeyguard needs a locked keyguard for the null callback the call screen passes.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
    }

    /** Opens the staff list as the dashboard does and presses Maria's call button (audio or video). */
    private ActivityController<LiveQcActivity> call(int button) throws Exception {
        // The title extra is set as the dashboard sets it; setup() runs the list through create,
        // start and resume.
        UserListActivity list = Robolectric.buildActivity(UserListActivity.class, new Intent(app, UserListActivity.class)
                .putExtra("INTENT_MAIN_TITLE", app.getString(R.string.medical_ass))).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvUser);
        // The rows arrive from the server asynchronously, and nothing lays out the RecyclerView
        // here, so each poll measures it and lays it out on a 1080×1920 area before counting
        // children. The wait ends once exactly one row is bound.
        ServerRule.await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            return rows.getChildCount() == 1;
        });
        // Robolectric records the intent the list starts instead of launching it, so the intent is
        // fetched and the call screen is built from it by hand.
        rows.getChildAt(0).findViewById(button).performClick();
        ActivityController<LiveQcActivity> call = Robolectric.buildActivity(LiveQcActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        // Every placed call raises the licence refusal, and it must be dismissed so that later
        // tests read only their own alerts from ServerRule.alert().
        ServerRule.await(() -> "License is Invalid".equals(ServerRule.alert()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return call;
    }

    @Test
    public void placedCallCreatesTheSessionAndTheLicenceIsRefused() throws Exception {
        LiveQcActivity call = call(R.id.llVideo).get();
        // The first call placed in a test is session "1", and its state is still "0" because
        // nothing has ended it yet.
        assertEquals("0", rule.server.callState("1"));
        assertEquals(View.VISIBLE, call.findViewById(R.id.liveQC).getVisibility());
        assertEquals(View.VISIBLE, call.findViewById(R.id.videoPreview).getVisibility());
        assertTrue(call.findViewById(R.id.stopLiveQC).isShown());
    }

    /** A device with only a back camera: the front camera can't be opened, so the video call takes the default camera. */
    @Test
    @Config(shadows = BackCameraOnly.class)
    public void videoCallWithOnlyABackCamera() throws Exception {
        // Only camera 0, a back camera, is registered, and the shadow below throws for any other
        // id, so the screen has to fall back to id 0.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        call(R.id.llVideo);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Implements(Camera.class)
    public static class BackCameraOnly extends ShadowCamera {
        @Implementation
        protected static Camera open(int cameraId) {
            if (cameraId != 0) throw new RuntimeException("Fail to connect to camera service");
            return ShadowCamera.open(cameraId);
        }
    }

    /** Leaving the placed call and coming back to it keeps the one session; ending it completes that one. */
    @Test
    public void leavingAndReturningSendsNoSecondCallRequest() throws Exception {
        ActivityController<LiveQcActivity> call = call(R.id.llAudio);
        // Pausing and resuming must not place a second call: after the end button, session 1
        // reaches "4" and no session "2" exists.
        call.pause().resume();
        call.get().findViewById(R.id.stopLiveQC).performClick();
        ServerRule.await(() -> "4".equals(rule.server.callState("1")));
        assertNull(rule.server.callState("2"));
    }

    @Test
    public void endButtonCompletesTheCall() throws Exception {
        LiveQcActivity call = call(R.id.llAudio).get();
        assertEquals(View.GONE, call.findViewById(R.id.videoPreview).getVisibility());
        call.findViewById(R.id.stopLiveQC).performClick();
        ServerRule.await(() -> "Call ended successfully".equals(ServerRule.alert()));
        assertEquals("4", rule.server.callState("1"));
        // isFinishing is asserted only after ServerRule.ok() answers the alert, so the screen is
        // expected to close on that step.
        ServerRule.ok();
        assertTrue(call.isFinishing());
    }

    @Test
    public void statusPollAfterAMinute() throws Exception {
        // The call screen's poll answers are checked in this log in app storage; readString gives
        // "" while the file is missing, so the wait simply retries.
        File log = new File(app.getFilesDir(), "app_log.txt");
        // The server's answer a minute after the call went out: 1 closes the screen, 2 to 4 stop the poll (3 stands for them), others poll again.
        String[] answers = {"1", "3", "0"};
        for (int i = 0; i < answers.length; i++) {
            ActivityController<LiveQcActivity> call = call(R.id.llAudio);
            // Each pass places a new call, so pass i is session i+1; for example, pass 1 is
            // session "2" and waits for "qc_request_status":"3" in the log.
            String session = String.valueOf(i + 1), answer = "\"qc_request_status\":\"" + answers[i] + "\"";
            rule.server.callState(session, answers[i]);
            // Moving the main looper on by 60 s fires the poll that was scheduled when the call
            // went out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            ServerRule.await(() -> readString(log).contains(answer));
            if (i == 0) {
                assertEquals("Medical Assistant is unable to attend the call", ServerRule.alert());
                ServerRule.ok();
                assertTrue(call.get().isFinishing());
            } else {
                // A zero next-task time means nothing more is scheduled. For "3" (i = 1) the poll
                // has stopped and the time is zero; for "0" (i = 2) another poll is pending and it
                // is not. The answer doubles as the assert message.
                assertEquals(answers[i], i < 2, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
                assertFalse(call.get().isFinishing());
            }
            call.destroy();
        }
    }

    /** No signalling server answers on loopback: the subscriber reports it and, with retries on, connects again 5 s later. */
    @Test
    public void unreachableSubscriberIsReportedAndRetried() throws Exception {
        // The configuration is a shared instance, so the endpoint is swapped for loopback here and
        // put back in finally for the tests that follow.
        VeldaNoConfiguration config = VeldaNoConfiguration.getInstance();
        String endpoint = config.endpoint;
        config.endpoint = "127.0.0.1";
        // A thread-safe list is used because await reads it while the subscriber's callback adds
        // to it.
        List<String> errors = new CopyOnWriteArrayList<>();
        SubscriberWebRTCClient subscriber = new SubscriberWebRTCClient(app, null);
        subscriber.init(config, config.subscribeName);
        try {
            subscriber.start(new SubscriberWebRTCClient.OnRequestCallback() {
                public void onMetaDataMessage(String data, int serverTime) {}
                public void onSubscriberError(String errorMessage) { errors.add(errorMessage); }
                public void onSubscriberStatus(String statusMessage) {}
            }, true);
            // The first failure is reported on its own. The retry is scheduled on the main looper,
            // so the second error comes only after the looper is moved on by 5 s.
            ServerRule.await(() -> errors.size() == 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            ServerRule.await(() -> errors.size() == 2);
        } finally {
            // Stopped in finally so the subscriber doesn't go on retrying after the test ends.
            subscriber.stop();
            config.endpoint = endpoint;
        }
    }

    /**
     * Gives "" on any read failure, a missing file included, so callers that poll with contains()
     * just keep waiting.
     */
    private static String readString(File f) {
        try {
            return Files.readString(f.toPath());
        } catch (IOException e) {
            return "";
        }
    }
}
