/*
 * Runs one live audio or video call with a peer through an RTSP streaming server, from either
 * side. A caller's resume posts the request via startCallQC, while a callee opened with
 * callRequest "1" answers via accept_qc_request or reject_qc_request. Once the server agrees,
 * publish() streams camera and microphone, and on START_STREAMING sendRemoteCall and
 * R5GetLiveStreams poll the server's live streams until the subscriber name appears, when
 * onSubscribeReady plays it in the display view. Worker threads restart publishing or subscribing
 * after 15 s without streaming, and checkStatus, status_qc_request and a broadcast receiver can
 * end the screen. The fields publish, subscribe, isPublishing, isSubscribing and listThread are
 * shared across these threads.
 */
package com.welmenix.live_qc;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.welmenix.R;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.Utils.StayWoke;
import com.welmenix.Utils.Tool;
import com.welmenix.Utils.Util;
import com.welmenix.Utils.WakeUp;
import com.welmenix.fcm.HeadsUpNotificationService;
import com.welmenix.service.RestClient;
import com.veldano.streaming.R5Connection;
import com.veldano.streaming.R5Stream;
import com.veldano.streaming.R5StreamProtocol;
import com.veldano.streaming.config.R5Configuration;
import com.veldano.streaming.event.R5ConnectionEvent;
import com.veldano.streaming.event.R5ConnectionListener;
import com.veldano.streaming.event.R5RemoteCallContainer;
import com.veldano.streaming.source.R5AdaptiveBitrateController;
import com.veldano.streaming.source.R5Camera;
import com.veldano.streaming.source.R5Microphone;
import com.veldano.streaming.view.R5VideoView;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the publish stream's connection events, through the wrapper listener set in publish(),
 * and the stop button's clicks. The activity is also made the publish stream's client, and the
 * remote call in sendRemoteCall names R5GetLiveStreams, the public method below that takes the
 * reply.
 */
public class LiveQcActivity extends AppCompatActivity implements R5ConnectionListener, View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * Local view of the outgoing stream; publish() looks it up again and attaches the stream only
     * when video is sent.
     */
    protected R5VideoView preview;
    /**
     * Raw camera opened by publish() for the front side; stopPublish and switchCamera reach the
     * camera through the stream's video source rather than this field.
     */
    protected Camera cam;
    /**
     * Degrees in 0..359: the opened camera's sensor orientation plus an offset for the display
     * rotation, set by the two open...Gingerbread methods and read when setting display and stream
     * orientation.
     */
    protected int camOrientation;
    /**
     * Remote view; onSubscribeReady attaches the subscriber stream to it.
     */
    protected R5VideoView display;
    protected R5Camera camera;
    /**
     * Outgoing stream; null before the first publish() and after stopPublish or
     * stopPublishWithoutCall, and onPublishTouch checks it before switching cameras.
     */
    protected R5Stream publish;
    /**
     * Incoming stream, built on the main thread by the runnable onSubscribeReady posts, and set
     * back to null on each teardown so onSubscribeReady may build it again.
     */
    protected R5Stream subscribe;
    /**
     * A new controller is made for each publish(); onConnectionEvent reads its level on
     * ABR_LEVEL_CHANGED.
     */
    protected R5AdaptiveBitrateController adaptor;
    /**
     * 15 s watchdog started on the subscriber's CONNECTED; interrupting it cancels the
     * resubscribe.
     */
    protected Thread subscriberConnectionThread;
    /**
     * Holds whichever delay thread of the stream-list loop is current; sendRemoteCall and
     * R5GetLiveStreams each replace it, and killListThread, status_qc_request, checkStatus's alert
     * and onDestroy interrupt it.
     */
    protected Thread listThread;
    /**
     * 15 s watchdog that republishes when streaming has not started; stopPublisherConnectionThread
     * cancels it.
     */
    protected Thread publisherConnectionThread;
    /**
     * Receives buffer flush notices; it is cleared after the first complete notice, so each
     * assignment is told of completion at most once.
     */
    protected PublishTestListener publishTestListener;
    /**
     * Set only on the publisher's START_STREAMING; both publisher watchdogs republish only while
     * it is false.
     */
    protected boolean isPublishing = false;
    protected boolean isRefreshRequired = false;
    /**
     * True from onSubscribeReady until a teardown; the DISCONNECTED branches act only while it is
     * set.
     */
    protected boolean isSubscribing = false;
    private Activity activity;
    /**
     * Which camera facing the stream now uses, so switchCamera knows which one to open next;
     * publish() sets it to front when it opens the camera.
     */
    private int currentCamMode = Camera.CameraInfo.CAMERA_FACING_BACK;
    private Dialog dialog;
    /**
     * Set when the server agrees to the call, so later resumes do not send the request again.
     */
    private boolean liveQcStarted = false;
    private String publisher;
    private String subscriber;
    /**
     * call_id and sessionId both start from the "call_id" extra and are both replaced by the
     * server's session_id in startCallQC. Accept, reject and the broadcast receiver use call_id,
     * while the status poll and completion send sessionId.
     */
    private String call_id = "";
    /**
     * True when the "call_type" extra is 0 or absent; false sends audio only and hides both video
     * views.
     */
    private boolean canPublishVideo = false;
    private String userId = "";
    private String patientId = "";
    private String patientKey = "";
    private String sessionId = "";
    private String callToUserId = "";
    /**
     * "1" opens the incoming-request screen with accept and reject; any other value, or none,
     * makes this side the caller.
     */
    private String callRequest = "";
    /**
     * Sent to the server with the request; "1" and "2" pick the wording of the "unable to attend"
     * messages, any other value the generic one.
     */
    private String sendTo = "";
    private boolean isScreenOpen = false;
    /**
     * Time in ms of the first checkStatus call; 0 until then.
     */
    private long screenOpenTime = 0L;
    /**
     * Its pending callbacks are cleared on accept, reject and destroy.
     */
    private Handler autoDisconnectHandler = new Handler();
    /**
     * 60000 ms, used both as the delay between status polls and as the total wait before
     * checkStatus gives up.
     */
    private long WaitingTime = 60000;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only acts while this screen
     * exists.
     */
    private RejectLiveQCBroadcast liveQCBroadcast = new RejectLiveQCBroadcast();
    /**
     * Created lazily by checkStatus; runs the delayed status poll.
     */
    private Handler handler;


    /**
     * Sets the screen to show over the lock screen, reads the call's parameters from the intent,
     * picks between the call layout and the incoming-request layout, starts the status timer and
     * wires accept, reject and the broadcast receiver. Publishing does not start here; it waits
     * for the server's answer in startCallQC or accept_qc_request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("LiveQcActivity1", "live Qc");
        // From API 27 these activity methods show the screen over the lock screen and wake the
        // display; the window flags below are added on every release.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            keyguardManager.requestDismissKeyguard(this, null);
        }
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        WakeUp.init(this);
        StayWoke.init(getApplication(), LiveQcActivity.class);
        activity = this;
        setContentView(R.layout.activity_live_qc);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ((PreferenceManager) getApplication()).startLiveQC(this);
        preview = findViewById(R.id.videoPreview);
        display = findViewById(R.id.videoView);
        // The swipe view's touch events go to onPublishTouch, which switches camera when the
        // finger lifts.
        findViewById(R.id.swipeCamera).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onPublishTouch(event);
            }
        });
        findViewById(R.id.stopLiveQC).setOnClickListener(this);
        // The request layout stays hidden unless callRequest is "1" below.
        findViewById(R.id.requestScreen).setVisibility(View.GONE);

        // Stream names and ids come from the intent; on the caller side startCallQC may replace
        // them with the server's reply.
        publisher = getIntent().getStringExtra("publisher");
        subscriber = getIntent().getStringExtra("subscriber");
        call_id = getIntent().getStringExtra("call_id");

        sessionId = getIntent().getStringExtra("call_id");
        userId = getIntent().getStringExtra("userId");
        callToUserId = getIntent().getStringExtra("callToUserId");

        patientId = getIntent().getStringExtra("patientId");
        patientKey = getIntent().getStringExtra("patientKey");
        // Example: an intent without "call_type" yields 0, so video is published; a value of 1
        // gives audio only.
        canPublishVideo = getIntent().getIntExtra("call_type", 0) == 0;
        callRequest = getIntent().getStringExtra("callRequest");
        // Null extras become "" so the equals calls later never run on null.
        if (callRequest == null)
            callRequest = "";
        sendTo = getIntent().getStringExtra("sendTo");
        if (sendTo == null) {
            sendTo = "";
        }

        // Callee side: the call controls and logo are hidden and the request screen shows the
        // "description" extra rendered as HTML.
        if (callRequest.equals("1")) {
            findViewById(R.id.liveQC).setVisibility(View.GONE);
            findViewById(R.id.stopLiveQC).setVisibility(View.GONE);
            findViewById(R.id.requestScreen).setVisibility(View.VISIBLE);
            findViewById(R.id.logo).setVisibility(View.GONE);
            TextView tv = findViewById(R.id.description);
            tv.setText(Html.fromHtml(getIntent().getStringExtra("description")));
        }

        // Starts the 60 s status timer on both sides; see checkStatus.
        checkStatus();

        PreferenceManager.appendLog("LiveQC started -> pub:" + publisher + " , sub:" + subscriber + ", call_id:" + call_id, "LiveQC");

        // Accept cancels the auto-disconnect callbacks and the alarm passed as "pending_intent",
        // stops the heads-up notification service, then reports acceptance to the server.
        findViewById(R.id.accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.appendLog("LiveQC Accepted button press", "LiveQC");
                if (autoDisconnectHandler != null) {
                    autoDisconnectHandler.removeCallbacksAndMessages(null);
                }
                PendingIntent pendingIntent = getIntent().getParcelableExtra("pending_intent");
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                Log.d(TAG, "onClick: PendingIntent->Cancelled");
                LiveQcActivity.this.activity.stopService(new Intent(LiveQcActivity.this.activity, HeadsUpNotificationService.class));
                accept_qc_request();
            }
        });
        // Reject clears the same callbacks and stops the same service, then reports rejection.
        findViewById(R.id.reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.appendLog("LiveQC Reject button press", "LiveQC");
                if (autoDisconnectHandler != null) {
                    autoDisconnectHandler.removeCallbacksAndMessages(null);
                }
                LiveQcActivity.this.activity.stopService(new Intent(LiveQcActivity.this.activity, HeadsUpNotificationService.class));
                reject_qc_request();
            }
        });
        // Not exported, so only broadcasts from inside the app with this action reach the
        // receiver.
        ContextCompat.registerReceiver(this, liveQCBroadcast, new IntentFilter("com.vip.reject.liveqc"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Back never reaches super.onKeyDown: while the stop button is visible it acts as a press of
     * that button, and either way false is returned. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
                if (findViewById(R.id.stopLiveQC).isShown()) {
                    findViewById(R.id.stopLiveQC).performClick();
                }
                return false;
        }

        return super.onKeyDown(keycode, e);
    }

    /**
     * Camera and microphone permissions are requested with code 333 and the method returns early;
     * once both are granted, a pending notification action is replayed as a click, or a caller
     * with no started call sends the request. On API levels below M only isScreenOpen is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Util.hasPermission(Manifest.permission.CAMERA, this) || !Util.hasPermission(Manifest.permission.RECORD_AUDIO, this)) {
                requestPermissions(
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO
                        },
                        333);
                return;
            } else {
                // The action comes with the launch intent; accept_qc_request swaps in an empty
                // intent on a reply, so the same action is not replayed on later resumes.
                String action = getIntent().getStringExtra("CALL_RESPONSE_ACTION_KEY");
                Log.d(TAG, "onResume: " + action + "--");
                if (action != null) {
                    PreferenceManager.appendLog("LiveQC Performing action->" + action, "LiveQC");
                    if (action.equals("CALL_RECEIVE_ACTION"))
                        findViewById(R.id.accept).performClick();
                    else if (action.equals("CALL_CANCEL_ACTION"))
                        findViewById(R.id.reject).performClick();
                } else {
                    // With no action and no incoming request, a resume sends the call request
                    // until the server has started the call.
                    if (!callRequest.equals("1") && !liveQcStarted)
                        startCallQC();
                }
            }
        }
        // Not reached while permissions are being requested.
        isScreenOpen = true;
    }


    @Override
    protected void onPause() {
        super.onPause();
        isScreenOpen = false;
    }

    @Override
    public void onBackPressed() {
        Log.e("developer", "onBackPressed");
        super.onBackPressed();
    }

    /**
     * Undoes onCreate's registrations and cancels the timers and the stream-list thread before the
     * activity goes. Clearing handler ends the status polling, so no status_qc_request or timeout
     * alert runs for a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        ((PreferenceManager) getApplication()).closeLiveQC();
        PreferenceManager.appendLog(" LiveQC OnDestroy " + " -> pub:", "LiveQC");
        Log.e("developer", "onDestroy");
        if (autoDisconnectHandler != null) {
            autoDisconnectHandler.removeCallbacksAndMessages(null);
        }
        unregisterReceiver(liveQCBroadcast);

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // Interrupting listThread ends its sleep, so no remote call or subscribe starts from it
        // after destroy; any exception is caught and printed.
        try {
            if (listThread != null) {
                listThread.interrupt();
                listThread.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Requests finalization and garbage collection; failures are only printed.
        try {
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Builds and starts the outgoing stream: server settings from TestContent, a microphone when
     * "audio_on" is set, the front camera and preview when video is sent, then publishes under the
     * publisher name. It also installs the listener that drives republishing and the start of the
     * subscribe loop, and that listener's watchdogs may call it again.
     */
    protected void publish() {

        // Cancels any pending republish so it cannot start a second publish while this one is
        // being set up.
        stopPublisherConnectionThread();
        // A republish first stops the earlier stream and releases its camera, which is opened
        // again below.
        if (publish != null) {
            publish.stop();
            if (publish.getVideoSource() != null)
                ((R5Camera) publish.getVideoSource()).getCamera().release();
        }
        PreferenceManager.appendLog("publish()", "LiveQC");
        // Host, port, context and buffer time come from TestContent, so TestContent.LoadTests must
        // have run first, as both startCallQC and accept_qc_request do.
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                TestContent.GetPropertyString("host"),
                TestContent.GetPropertyInt("port"),
                TestContent.GetPropertyString("context"),
                TestContent.GetPropertyFloat("publish_buffer_time"));

        config.setLicenseKey(TestContent.GetPropertyString("license_key"));
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        publish = new R5Stream(connection);

        // The sample rate is set on the audio controller before any microphone is attached below.
        publish.audioController.sampleRate = TestContent.GetPropertyInt("sample_rate");

        // Replaced below by the wrapper listener, which forwards each event back to
        // onConnectionEvent.
        publish.setListener(this);
        publish.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        R5Camera camera = null;
        if (canPublishVideo) {
            // Open Front facing camera
            cam = openFrontFacingCameraGingerbread();
            currentCamMode = Camera.CameraInfo.CAMERA_FACING_FRONT;
            // The front camera's display adds 180 degrees: for example camOrientation 270 gives
            // (270 + 180) % 360 = 90 for the preview, while the stream itself is given the
            // unshifted 270.
            cam.setDisplayOrientation((camOrientation + 180) % 360);
            // Capture width and height, bitrate and frame rate all come from TestContent
            // properties.
            camera = new R5Camera(cam,
                    TestContent.GetPropertyInt("camera_width"),
                    TestContent.GetPropertyInt("camera_height"));
            camera.setBitrate(TestContent.GetPropertyInt("bitrate"));
            camera.setFramerate(TestContent.GetPropertyInt("fps"));
            camera.setOrientation(camOrientation);
            // Make sure the video appears on top of the subscribe view
            preview.setZOrderMediaOverlay(true);
            // The swipe area only shows when there is a camera to switch.
            findViewById(R.id.swipeCamera).setVisibility(View.VISIBLE);
        } else
            findViewById(R.id.swipeCamera).setVisibility(View.GONE);
        // Turn on adaptive bitrate control
        adaptor = new R5AdaptiveBitrateController();
        // The controller is attached to the stream made above, replacing any earlier one.
        adaptor.AttachStream(publish);

        // Video is not required in the stream
        adaptor.requiresVideo = false;

        // The microphone is attached only when the "audio_on" property is true, on video and
        // audio-only calls alike.
        if (TestContent.GetPropertyBool("audio_on")) {
            // Add the microphone to the stream
            R5Microphone mic = new R5Microphone();
            publish.attachMic(mic);
        }

        // Video calls show both views and attach the camera; audio-only calls hide them and show
        // the logo instead.
        if (canPublishVideo) {
            preview = findViewById(R.id.videoPreview);

            findViewById(R.id.videoPreview).setVisibility(View.VISIBLE);
            findViewById(R.id.videoView).setVisibility(View.VISIBLE);
            preview.attachStream(publish);
            // Attach the R5Camera to the R5Stream object
            publish.attachCamera(camera);
            // Shows debug info window if enabled in the test properties
            preview.showDebugView(TestContent.GetPropertyBool("debug_view"));
        } else {
            findViewById(R.id.videoPreview).setVisibility(View.GONE);
            findViewById(R.id.videoView).setVisibility(View.GONE);
            findViewById(R.id.logo).setVisibility(View.VISIBLE);
        }

        PreferenceManager.appendLog("publish() publisher " + publisher + ", subscriber: " + subscriber, "LiveQC");
        // Start publishing the R5Stream
        publish.publish(publisher, R5Stream.RecordType.Record);
        // Preview starts only after publishing is requested and only when a camera was opened.
        if (canPublishVideo) {
            // Start camera previewing
            cam.startPreview();
        }
        publish.client = this;
        // Add event listener
        publish.setListener(new R5ConnectionListener() {
            @Override
            public void onConnectionEvent(R5ConnectionEvent event) {
                // Pass the event on to the activity's own listener
                LiveQcActivity.this.onConnectionEvent(event);
                PreferenceManager.appendLog("publish() -> LiveSession M to M publisher msg:" + event.message + ", name: " + event.name() + ", val:" + event.value(), "LiveQC");

                // Looked up per event and captured by the UI runnables below.
                TextView tvPublisherStatus = findViewById(R.id.tvPublisherStatus);

                isRefreshRequired = true;

                // CONNECTED starts a watchdog: it shows "Connecting", sleeps 15 s and, unless
                // START_STREAMING has set isPublishing meanwhile, republishes on the UI thread.
                // Example: connected at 0 s with no stream start by 15 s shows "Re-connecting" and
                // calls publish(), which first stops this stream and releases its camera.
                if (event == R5ConnectionEvent.CONNECTED) {
                    publisherConnectionThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LiveQcActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PreferenceManager.appendLog("Publisher status -> Connecting", "LiveQC");
                                    tvPublisherStatus.setText("Connecting");
                                    tvPublisherStatus.setTextColor(getResources().getColor(R.color.yellow));
                                }
                            });
                            try {
                                Thread.sleep(15000);
                            } catch (InterruptedException e) {
                                // Interrupted by a stop or a new publish: no republish.
                                e.printStackTrace();
                                return;
                            }
                            // publish() is posted through runOnUiThread since it changes views and
                            // starts the camera preview.
                            if (!isPublishing) {
                                LiveQcActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PreferenceManager.appendLog("Publisher status -> Re-connecting", "LiveQC");
                                        tvPublisherStatus.setText("Re-connecting");
                                        tvPublisherStatus.setTextColor(getResources().getColor(R.color.yellow));
                                        publish();
                                    }
                                });
                            }
                        }
                    });
                    publisherConnectionThread.start();
                }
                // If we get a status change notification
                if (event == R5ConnectionEvent.START_STREAMING) {
                    // Streaming has begun: it is marked, the stream-list loop starts looking for
                    // the peer's stream, the pending republish is cancelled, and the labels show
                    // the publisher connected and the subscriber connecting.
                    PreferenceManager.appendLog("Publisher status -> Start Streaming", "LiveQC");
                    isPublishing = true;
                    sendRemoteCall();
                    stopPublisherConnectionThread();
                    LiveQcActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvPublisherStatus.setText("Connected");
                            tvPublisherStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
                            TextView tvSubscribeStatus = findViewById(R.id.tvSubscribeStatus);
                            tvSubscribeStatus.setText("Connecting");
                            tvSubscribeStatus.setTextColor(getResources().getColor(R.color.yellow));
                        }
                    });
                } else if (event == R5ConnectionEvent.BUFFER_FLUSH_START) {
                    // If we get a status change notification
                    if (publishTestListener != null)
                        publishTestListener.onPublishFlushBufferStart();
                } else if (event == R5ConnectionEvent.BUFFER_FLUSH_EMPTY || event == R5ConnectionEvent.DISCONNECTED) {
                    // If we get a status change notification
                    if (publishTestListener != null) {
                        publishTestListener.onPublishFlushBufferComplete();
                        publishTestListener = null;
                    }
                }
                // ERROR or STOP_STREAMING shows "Connecting" and starts a new 15 s watchdog.
                // isPublishing is assigned only by START_STREAMING, so once a stream has started,
                // this watchdog ends without republishing.
                if (event == R5ConnectionEvent.ERROR || event == R5ConnectionEvent.STOP_STREAMING) {
                    isRefreshRequired = false;
                    LiveQcActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PreferenceManager.appendLog("Publisher Error status -> Connecting", "LiveQC");
                            tvPublisherStatus.setText("Connecting");
                            tvPublisherStatus.setTextColor(getResources().getColor(R.color.yellow));
                        }
                    });

                    // The 15 s wait before a possible republish runs on its own thread, so the
                    // thread that delivers the connection events is not held; a stop or a new
                    // publish interrupts it.
                    stopPublisherConnectionThread();
                    publisherConnectionThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(15000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                return;
                            }
                            if (!isPublishing) {
                                LiveQcActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PreferenceManager.appendLog("Publisher status -> Re-connecting", "LiveQC");
                                        tvPublisherStatus.setText("Re-connecting");
                                        tvPublisherStatus.setTextColor(getResources().getColor(R.color.yellow));
                                        publish();
                                    }
                                });
                            }
                        }
                    });
                    publisherConnectionThread.start();
                }

                // A publisher disconnect while subscribing also stops and clears the incoming
                // stream, so onSubscribeReady can build a new one later.
                if (event == R5ConnectionEvent.DISCONNECTED && isSubscribing) {
                    isSubscribing = false;
                    // The subscriber stream is only made by the runnable onSubscribeReady posts.
                    if (subscribe != null)
                        subscribe.stop();
                    subscribe = null;
                    LiveQcActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PreferenceManager.appendLog("Publisher status -> disconnect()", "LiveQC");
                            disconnect();
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns an opened camera, preferring the first front-facing one that opens; on that path
     * camOrientation becomes its sensor orientation corrected by applyDeviceRotation. On the
     * fallback paths camOrientation keeps its earlier value, and the final Camera.open() returns
     * null on a device without a back camera.
     */
    protected Camera openFrontFacingCameraGingerbread() {
        Camera camera = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            // getCameraInfo refills the same info object on each pass.
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    // Camera.open(int) throws RuntimeException when the camera is in use or cannot
                    // be opened; that camera is skipped and the loop moves to the next index.
                    camera = Camera.open(camIdx);
                    camOrientation = cameraInfo.orientation;
                    applyDeviceRotation();
                    break;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        // Fallback for when no camera reports as front facing, or every one failed to open: index
        // 1 is tried directly, then the default camera. Camera.open(int) throws rather than
        // returning null when it fails, so that throw is caught to reach the default camera.
        if (camera == null) {
            Log.d("TAG", "Camera Front is null -- " + Camera.getNumberOfCameras());
            try {
                camera = Camera.open(1);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (camera == null) {
                Log.d("TAG", "Front Camera is null");
                camera = Camera.open();
            }
        }
        return camera;
    }

    /**
     * Adds the display rotation to camOrientation as degrees counter to the rotation (90 maps to
     * 270, 270 to 90), then 180 more when the screen shape disagrees with it: landscape at 0 or
     * 180, or portrait at 90 or 270. Example: sensor 270 with ROTATION_0 on a 1920x1200 screen
     * gives degrees 0, ratio 1.6 > 1 so 180, and camOrientation (270 + 180) % 360 = 90.
     */
    protected void applyDeviceRotation() {
        int degrees = 0;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 270;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 90;
                break;
        }
        Rect rect = new Rect();
        activity.getWindowManager().getDefaultDisplay().getRectSize(rect);
        // The display size is in its current rotation; float division keeps the fraction, so
        // 1080x1920 gives 0.5625 rather than 0.
        float ratio = (1.0f * rect.width()) / (1.0f * rect.height());
        if (ratio > 1.0f && (degrees % 180) == 0) {
            degrees += 180;
        } else if (ratio < 1.0f && (degrees % 180) > 0) {
            degrees += 180;
        }
        camOrientation += degrees;
        // The sum can reach 720, so the modulo brings it back into 0..359.
        camOrientation = camOrientation % 360;
    }

    /**
     * Stops the outgoing stream and releases its camera, then either closes the session on the
     * server through complete_mob_live_qc when the stop button is visible, or just finishes. A
     * failure during the stop makes the same choice.
     */
    public void stopPublish(PublishTestListener publishTestListener) {
        PreferenceManager.appendLog("stopPublish()", "LiveQC");
        stopPublisherConnectionThread();
        try {
            // Stored before the stream is stopped, so flush and disconnect events that arrive
            // afterwards reach it through onConnectionEvent.
            this.publishTestListener = publishTestListener;
            if (publish != null) {
                publish.stop();
                PreferenceManager.appendLog("stopPublish() publish.stop()", "LiveQC");
                if (publish.getVideoSource() != null) {
                    // The camera comes from the stream's video source, which after switchCamera is
                    // the camera then in use, not necessarily the cam field.
                    Camera cam = ((R5Camera) publish.getVideoSource()).getCamera();
                    cam.stopPreview();
                    cam.release();
                    Log.d("TAG", "stopPublish() Camera released");
                }
                // Cleared so onPublishTouch and later stop calls see no stream.
                publish = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "stopPublish() --> " + e);
            if (findViewById(R.id.stopLiveQC).isShown()) {
                complete_mob_live_qc();
            } else {
                finish();
            }
            return;
        }

        if (findViewById(R.id.stopLiveQC).isShown()) {
            complete_mob_live_qc();
        } else {
            finish();
        }
    }

    /**
     * Same teardown as stopPublish but never contacts the server, and it always finishes, even
     * when the stop throws. The status timeout, the status poll and the broadcast receiver leave
     * through it.
     */
    public void stopPublishWithoutCall(PublishTestListener publishTestListener) {
        PreferenceManager.appendLog("stopPublish()", "LiveQC");
        stopPublisherConnectionThread();
        try {
            this.publishTestListener = publishTestListener;
            if (publish != null) {
                publish.stop();
                PreferenceManager.appendLog("stopPublish() publish.stop()", "LiveQC");
                if (publish.getVideoSource() != null) {
                    Camera cam = ((R5Camera) publish.getVideoSource()).getCamera();
                    cam.stopPreview();
                    cam.release();
                    Log.d("TAG", "stopPublish() Camera released");
                }
                publish = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "stopPublish() --> " + e);
            finish();
            return;
        }

        finish();
    }

    /**
     * Caller side: posts the call request with user, target, patient, sendTo and call type ("0"
     * video, "1" audio). A reply whose result is "true" may replace the stream names and session
     * id, switches to the call layout, loads TestContent from the raw live_qc resource and starts
     * publish(); a false result shows the server's message.
     */
    private void startCallQC() {

        // Without a connection only a dialog is shown; liveQcStarted stays false, so the next
        // resume tries again.
        if (!Util.isInternetConnected(activity)) {
            showErrorMessage("Please check your internet connection.");
            return;
        }

        Tool.showProgressBar(activity);
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("call_to_user_id", callToUserId);
        map.put("patient_id", patientId);
        map.put("patient_key", patientKey);
        map.put("send_to", this.sendTo);
        map.put("call_type", canPublishVideo ? "0" : "1");
        PreferenceManager.appendLog("completed -> " + map, "LiveQC");
        Call<ResponseBody> call = new RestClient<ResponseBody>(activity).getInstance().get().sendQcRequest(map);
        // call retrofit
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                Tool.hideProgressBar();
                if (response.code() == 200) {
                    try {
                        String resultValue = response.body().string();
                        PreferenceManager.appendLog("Refresh -> " + resultValue, "LiveQC");
                        JSONObject jObj = new JSONObject(resultValue);// Convert string to JSONObject
                        // A body without "result" throws JSONException, caught below and reported
                        // through Util.serverError with the 200 code.
                        if (jObj.getString("result").equalsIgnoreCase("true")) {
                            if (jObj.has("publisher")) {
                                publisher = jObj.getString("publisher");
                                // The names are also stored as stream1 and stream2 in TestContent,
                                // here before LoadTests runs.
                                TestContent.SetPropertyString("stream1", publisher);
                            }
                            if (jObj.has("subscriber")) {
                                subscriber = jObj.getString("subscriber");
                                TestContent.SetPropertyString("stream2", subscriber);
                            }
                            if (jObj.has("session_id")) {
                                call_id = jObj.getString("session_id");
                                sessionId = jObj.getString("session_id");
                            }
                            findViewById(R.id.liveQC).setVisibility(View.VISIBLE);
                            findViewById(R.id.requestScreen).setVisibility(View.GONE);
                            findViewById(R.id.stopLiveQC).setVisibility(View.VISIBLE);
                            findViewById(R.id.logo).setVisibility(View.VISIBLE);

                            // LoadTests must come before publish(), which reads host, port and the
                            // other settings from TestContent.
                            TestContent.LoadTests(getResources().openRawResource(R.raw.live_qc));
                            liveQcStarted = true;
                            publish();
                        } else {
                            Tool.showAlert(activity, jObj.getString("message"), null);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Util.serverError(activity, response.code());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Util.serverError(activity, response.code());
                    }
                } else {
                    Util.serverError(activity, response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                Tool.hideProgressBar();
                e.printStackTrace();
                // Two exception types map to fixed messages; any other failure shows its own
                // message text.
                String error_message = e.getMessage();
                if (e instanceof UnknownHostException) {// When server not reachable;
                    error_message = "Can not reach to server. Please contact Harbor support team.";
                } else if (e instanceof ConnectException) {// When server not reachable;
                    error_message = "Please check your internet connection.";
                }
                Tool.showAlert(activity, error_message, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Polls the request's status for sessionId. Status "1" stops the stream-list thread and, after
     * an "unable to attend" alert, leaves through stopPublishWithoutCall; "2", "3" or "4" stop the
     * polling for good. Any other or missing status, a parse error or a network failure
     * reschedules through checkStatus, while a non-200 reply shows a server error and ends
     * polling.
     */
    private void status_qc_request() {

        if (!Util.isInternetConnected(activity)) {
            showErrorMessage("Please check your internet connection.");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("session_id", sessionId);
        Call<ResponseBody> call = new RestClient<ResponseBody>(activity).getInstance().get().status_qc_request(map);
        // call retrofit
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                Tool.hideProgressBar();
                if (response.code() == 200) {
                    try {
                        String resultValue = response.body().string();
                        PreferenceManager.appendLog("Refresh -> " + resultValue, "LiveQC");
                        JSONObject jObj = new JSONObject(resultValue);// Convert string to JSONObject
                        if (jObj.getString("result").equalsIgnoreCase("true")) {
                            if (jObj.has("qc_request_status")) {
                                if (jObj.getString("qc_request_status").equalsIgnoreCase("1")) {
                                    try {
                                        if (listThread != null) {
                                            listThread.interrupt();
                                            listThread.stop();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String message = "User unable to attend the call";

                                    // The wording follows sendTo the same way as in checkStatus
                                    // and the broadcast receiver.
                                    if (sendTo.equals("1"))
                                        message = "Medical Assistant is unable to attend the call";
                                    else if (sendTo.equals("2"))
                                        message = "Help Support unable to attend the call";

                                    if (activity == null) {
                                        return;
                                    }
                                    Tool.showAlert(activity, message, new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            stopPublishWithoutCall(publishTestListener);
                                        }
                                    });
                                    return;
                                } else if (jObj.getString("qc_request_status").equalsIgnoreCase("2") || jObj.getString("qc_request_status").equalsIgnoreCase("3") || jObj.getString("qc_request_status").equalsIgnoreCase("4")) {
                                    // Clearing handler and returning before checkStatus means no
                                    // further poll and no timeout alert.
                                    handler.removeCallbacksAndMessages(null);
                                    return;
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Util.serverError(activity, response.code());
                    return;
                }
                // Reached for a 200 reply without a deciding status, including a false result or a
                // parse failure.
                checkStatus();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                checkStatus();
            }
        });
    }

    /**
     * Keeps at most one pending poll: it clears handler, stamps screenOpenTime on the first call,
     * then either schedules status_qc_request 60 s out or, once 60 s have passed since that stamp,
     * shows the "unable to attend" alert whose dismissal ends the call. Example: a first call at
     * t=0 schedules a poll at t=60 s; that poll, finding no deciding status, calls back here at
     * about t=60.3 s, the elapsed time is at least 60000 ms, and the alert shows.
     */
    private void checkStatus() {
        if (handler == null) {
            handler = new Handler();
        } else {
            handler.removeCallbacksAndMessages(null);
        }
        if (screenOpenTime == 0L)
            screenOpenTime = Calendar.getInstance().getTimeInMillis();
        // Math.abs makes a clock moved backwards count as elapsed time too.
        if (Math.abs(Calendar.getInstance().getTimeInMillis() - screenOpenTime) >= WaitingTime) {
            // A finishing activity gets no alert.
            if (activity.isFinishing()) {
                return;
            }
            Log.d("CheckConnectionStatus", "run: ");
            String message = "User unable to attend the call";
            if (this.sendTo.equals("1"))
                message = "Medical Assistant is unable to attend the call";
            else if (this.sendTo.equals("2"))
                message = "Help Support unable to attend the call";

            Tool.showAlert(activity, message, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                    try {
                        if (listThread != null) {
                            listThread.interrupt();
                            listThread.stop();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Leaves without a server call.
                    stopPublishWithoutCall(publishTestListener);
                    return;
                }
            });
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    status_qc_request();
                }
            }, WaitingTime);
        }
    }

    /**
     * Tells the server that the session with sessionId is complete for the logged-in user. On a
     * 200 reply the stop button is hidden and the screen finishes, after a success alert when
     * result is "true". A non-200 reply or a network failure leaves the screen and stop button as
     * they are, so stop can be pressed again.
     */
    private void complete_mob_live_qc() {

        if (!Util.isInternetConnected(activity)) {
            showErrorMessage("Please check your internet connection.");
            return;
        }

        Tool.showProgressBar(activity);
        HashMap<String, String> map = new HashMap<>();
        map.put("session_id", sessionId);
        map.put("user_id", PreferenceManager.getLoginAPI().user_id);
        PreferenceManager.appendLog("completed -> " + map, "LiveQC");
        Call<ResponseBody> call = new RestClient<ResponseBody>(activity).getInstance().get().completeQc(map);
        // call retrofit
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                Tool.hideProgressBar();
                if (response.code() == 200) {
                    try {
                        String resultValue = response.body().string();
                        PreferenceManager.appendLog("completed -> " + resultValue, "LiveQC");

                        // Hiding it also makes the back key stop acting as the stop button.
                        findViewById(R.id.stopLiveQC).setVisibility(View.GONE);
                        JSONObject jObj = new JSONObject(resultValue);// Convert string to JSONObject
                        if (jObj.getString("result").equalsIgnoreCase("true")) {
                            Tool.showAlert(activity, "Call ended successfully", new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                        } else {
                            finish();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                Tool.hideProgressBar();
                e.printStackTrace();
                String error_message = e.getMessage();
                if (e instanceof UnknownHostException) {// When server not reachable;
                    error_message = "Can not reach to server. Please contact Harbor support team.";
                } else if (e instanceof ConnectException) {// When server not reachable;
                    error_message = "Please check your internet connection.";
                }
                Tool.showAlert(activity, error_message, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Returning true for every action keeps the gesture with this view, which is what lets
     * ACTION_UP arrive; a lift switches camera only while a stream exists.
     */
    private boolean onPublishTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (publish != null) {
                    switchCamera();
                }
                break;
        }
        return true;
    }

    /**
     * Toggles the live stream between front and back cameras: it stops and releases the current
     * camera, opens the other facing and hands it to the same R5Camera with new orientations. Back
     * cameras add 0 to the display orientation and front ones 180, as publish() does. When the new
     * camera is null, the mode stays and no camera is attached.
     */
    private void switchCamera() {
        // The video source is the R5Camera publish() attached; the swipe view that leads here is
        // hidden on audio-only calls.
        R5Camera r5cam = ((R5Camera) publish.getVideoSource());

        // The current camera is released first; the open methods' fallbacks may try this same
        // device.
        r5cam.getCamera().stopPreview();
        r5cam.getCamera().release();

        int rotation = 0;
        Camera cam = null;
        // The mode only changes when the new camera actually opened.
        if (currentCamMode == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            cam = openBackFacingCameraGingerbread();
            if (cam != null) {
                currentCamMode = Camera.CameraInfo.CAMERA_FACING_BACK;
                rotation = 0;
            }
        } else {
            cam = openFrontFacingCameraGingerbread();
            if (cam != null) {
                currentCamMode = Camera.CameraInfo.CAMERA_FACING_FRONT;
                rotation = 180;
            }
        }
        if (cam != null) {
            // Example: switching to front with camOrientation 90 gives a display orientation of
            // (90 + 180) % 360 = 270, while the stream orientation is set to 90.
            cam.setDisplayOrientation((camOrientation + rotation) % 360);
            r5cam.setCamera(cam);
            r5cam.setOrientation(camOrientation);
            cam.startPreview();
        }
    }

    /**
     * Back-facing counterpart of openFrontFacingCameraGingerbread: the first back camera that
     * opens, with camOrientation corrected by applyInverseDeviceRotation, then index 0 and the
     * default camera as fallbacks.
     */
    protected Camera openBackFacingCameraGingerbread() {
        Camera cam = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        System.out.println("Number of cameras: " + cameraCount);
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                try {
                    cam = Camera.open(camIdx);
                    camOrientation = cameraInfo.orientation;
                    applyInverseDeviceRotation();
                    break;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        if (cam == null) {
            Log.d("TAG", "Camera Back is null -- " + Camera.getNumberOfCameras());
            try {
                cam = Camera.open(0);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (cam == null) {
                Log.d("TAG", "Back Camera is null");
                cam = Camera.open();
            }
        }
        return cam;
    }

    /**
     * Uses the same rotation-to-degrees table as applyDeviceRotation but without the screen-shape
     * step. Example: sensor orientation 90 with ROTATION_90 gives 90 + 270 = 360, stored as 0.
     */
    protected void applyInverseDeviceRotation() {
        int degrees = 0;
        int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 270;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 90;
                break;
        }
        camOrientation += degrees;
        camOrientation = camOrientation % 360;
    }

    /**
     * The activity's own handling of publish events, called by the wrapper listener in publish()
     * before its own branches. It shows a dialog on a license error, logs adaptive bitrate
     * changes, and passes buffer flush notices to publishTestListener, dropping the listener after
     * the first complete or disconnect notice.
     */
    @Override
    public void onConnectionEvent(final R5ConnectionEvent event) {
        PreferenceManager.appendLog("onConnectionEvent() LiveSession M to M R5ConnectionEvent msg:" + event.message + ", name: " + event.name() + ", val:" + event.value() + ",msg: " + event.message, "LiveQC");
        if (event.name() == R5ConnectionEvent.LICENSE_ERROR.name()) {
            Log.d("TAG", "License is Invalid");
            // Posting to the main looper lets the dialog be built whichever thread delivered the
            // event.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog dialog = new AlertDialog.Builder(activity).create();
                    dialog.setTitle("Error");
                    dialog.setMessage("License is Invalid");
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                }
            });
        }
        if (event.name() == R5ConnectionEvent.ABR_LEVEL_CHANGED.name()) {
            // The bitrate table is indexed only when the level is 0 or more.
            int level = adaptor.getBitRateLevel();
            Log.d("TAG", "Bitrate :- " + level);
            if (level >= 0)
                Log.d("Publisher", "ABR Level Change: level("+level+"), bitrate("+adaptor.getBitrateLevelValues()[level]+")");
        }
        if (event.name() == R5ConnectionEvent.START_STREAMING.name()) {

        } else if (event.name() == R5ConnectionEvent.BUFFER_FLUSH_START.name()) {
            // If we get a status change notification
            if (publishTestListener != null)
                publishTestListener.onPublishFlushBufferStart();
        } else if (event.name() == R5ConnectionEvent.BUFFER_FLUSH_EMPTY.name() || event.name() == R5ConnectionEvent.DISCONNECTED.name()) {
            // If we get a status change notification
            if (publishTestListener != null) {
                publishTestListener.onPublishFlushBufferComplete();
                publishTestListener = null;
            }
        }
    }

    /**
     * Only the stop button is handled: it marks a manual stop and runs stopPublish with the
     * current flush listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stopLiveQC:
                PreferenceManager.appendLog("StopLiveQC Pressed", "LiveQC");
                Log.e("developer", "stopLiveQC");
                isStopManually = true;
                stopPublish(publishTestListener);
                break;
        }
    }

    boolean isStopManually = false;

    /**
     * Interrupting the watchdog wakes its 15 s sleep with InterruptedException, so it returns
     * without resubscribing. Exceptions from either call are caught and printed, and the field
     * keeps its thread.
     */
    private void stopSubscriberConnectionThread() {
        try {
            if (subscriberConnectionThread != null) {
                subscriberConnectionThread.interrupt();
                subscriberConnectionThread.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Interrupting the publisher watchdog ends its sleep, so it returns before any republish;
     * exceptions are caught and printed.
     */
    private void stopPublisherConnectionThread() {
        try {
            if (publisherConnectionThread != null) {
                publisherConnectionThread.interrupt();
                publisherConnectionThread.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Subscriber side test methods
     */
    private void sendRemoteCall() {
        // One round of the stream-list loop: after 2.5 s, unless interrupted, the publish
        // connection asks the server for its live streams and names R5GetLiveStreams for the
        // reply. The thread becomes listThread so it can be cancelled; an interrupt during the
        // sleep or any failure of the call, such as publish having been cleared, ends the round
        // with only a printed line.
        listThread = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(2500);
                    // Catches an interrupt that arrives after the sleep has ended.
                    if (!Thread.interrupted()) {
                        publish.connection.call(new R5RemoteCallContainer("streams.getLiveStreams", "R5GetLiveStreams", null));
                    }
                } catch (Exception e) {
                    if (e.toString().contains("InterruptedException"))
                        e.printStackTrace();
                    System.out.println("failed to get new streams");
                }
            }
        });
        listThread.start();
    }

    /*
     * Remote call for the second level live stream filtering.
     */
    public void R5GetLiveStreams(String streamState) {
        // Takes the server's JSON array of live stream names and looks for the subscriber name. If
        // found, onSubscribeReady runs after 2.5 s; if not, sendRemoteCall runs after 1.5 s, so
        // each retry takes about 4 s in all. Example: ["a","b"] with subscriber "b" matches at
        // index 1. A reply that is not a JSON array ends the loop.
        System.out.println("Got the streams: " + streamState);
        PreferenceManager.appendLog("Got the streams: " + streamState, "LiveQC");
        JSONArray streams = null;
        int index = 0;
        boolean found = false;

        try {
            streams = new JSONArray(streamState);
        } catch (Exception e) {
            System.out.println("Failed to parse streams to JSONArray");
            return;
        }
        // Look thru the stream state and find the subscribe stream name for subscribe operation
        for (index = 0; index < streams.length(); index++) {
            // An item that cannot be read as a string is logged and skipped, and the search goes
            // on.
            try {
                Log.d(getClass().getSimpleName(), "R5GetLiveStreams: stream2 " + TestContent.GetPropertyString("stream2"));
                if (subscriber.equals(streams.getString(index))) {
                    found = true;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("Item at index " + index + " cannot be retrieved as a String");
            }
        }
        // If we found it go on otherwise, check again in a few
        if (found) {
            // This thread replaces listThread, so an interrupt during its 2.5 s wait stops the
            // subscribe.
            listThread = new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(2500);
                        if (!Thread.interrupted()) {
                            onSubscribeReady();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            listThread.start();
        } else {
            this.listThread = new Thread(new Runnable() {
                public void run() {
                    try {
                        // The retry sleep is interruptible too, so killListThread or onDestroy
                        // stops the loop here.
                        Thread.sleep(1500);
                        sendRemoteCall();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            listThread.start();
        }
    }

    /**
     * Starts playing the subscriber stream unless one exists. It sets isSubscribing, then on the
     * main thread builds the stream from TestContent's server settings with the subscribe buffer
     * time, attaches it to the display view and plays the subscriber name. Its listener restarts
     * the stream-list loop after 15 s without streaming or on error, stop or unpublish, and on a
     * disconnect during a session tears the subscriber down.
     */
    private void onSubscribeReady() {
        if (subscribe != null)
            return;
        // Cancels any earlier subscriber's watchdog before the new one starts.
        stopSubscriberConnectionThread();
        isSubscribing = true;
        System.out.println("bitrate - subscribe start");
        PreferenceManager.appendLog("subscribe start", "LiveQC");
        // Create a Stream
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                        TestContent.GetPropertyString("host"),
                        TestContent.GetPropertyInt("port"),
                        TestContent.GetPropertyString("context"),
                        TestContent.GetPropertyFloat("subscribe_buffer_time"));

                config.setLicenseKey(TestContent.GetPropertyString("license_key"));
                config.setBundleID(getPackageName());

                R5Connection connection = new R5Connection(config);
                subscribe = new R5Stream(connection);
                subscribe.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
                // Use the displayView object to attach the remote stream's broadcast
                display.attachStream(subscribe);
                display.showDebugView(TestContent.GetPropertyBool("debug_view"));

                // Looked up once and captured by every branch of the listener below.
                TextView tvSubscribeStatus = findViewById(R.id.tvSubscribeStatus);
                R5ConnectionListener listener = new R5ConnectionListener() {
                    @Override
                    public void onConnectionEvent(R5ConnectionEvent event) {
                        PreferenceManager.appendLog("onSubscribeReady() LiveSession M to M Subscriber msg:" + event.message + ", name: " + event.name() + ", val:" + event.value(), "LiveQC");


                        //If we get a status change notification
                        if (event == R5ConnectionEvent.CONNECTED) {
                            // CONNECTED starts the 15 s watchdog and shows "Waiting for
                            // streaming", hiding the logo on video calls.
                            subscriberConnectionThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    LiveQcActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (canPublishVideo)
                                                findViewById(R.id.logo).setVisibility(View.GONE);
                                            tvSubscribeStatus.setText("Waiting for streaming");
                                            tvSubscribeStatus.setTextColor(getResources().getColor(R.color.yellow));
                                        }
                                    });
                                    try {
                                        Thread.sleep(15000);
                                    } catch (InterruptedException e) {
                                        // Streaming started, or an error or disconnect already
                                        // tore the subscriber down.
                                        e.printStackTrace();
                                        return;
                                    }
                                    Log.d("Subscriber", "run: " + isSubscribing);
                                    // Not interrupted within 15 s: the stream never started, so
                                    // the subscriber that onSubscribeReady started is torn down.
                                    if (isSubscribing) {
                                        LiveQcActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                tvSubscribeStatus.setText("Re-connecting");
                                                tvSubscribeStatus.setTextColor(getResources().getColor(R.color.yellow));
                                            }
                                        });
                                        subscribe.stop();
                                        subscribe = null;
                                        isSubscribing = false;
                                        sendRemoteCall();
                                    }
                                }
                            });
                            subscriberConnectionThread.start();
                        }
                        // START_STREAMING cancels the watchdog and shows "Connected".
                        if (event == R5ConnectionEvent.START_STREAMING) {
                            isSubscribing = true;
                            stopSubscriberConnectionThread();
                            LiveQcActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvSubscribeStatus.setText("Connected");
                                    tvSubscribeStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
                                }
                            });
                        }
                        // Error, stop, or the net status whose message reports the played stream
                        // unpublished: the subscriber is dropped and the loop asks for the stream
                        // list again, so playing resumes when the peer's stream is listed again.
                        // The try block keeps a null subscribe from skipping sendRemoteCall.
                        if (event == R5ConnectionEvent.ERROR || event == R5ConnectionEvent.STOP_STREAMING || (event == R5ConnectionEvent.NET_STATUS && event.message.equalsIgnoreCase("NetStream.Play.UnpublishNotify"))) {
                            Log.d("TAG", "Subscriber Event --> ERROR " + event.value() + ", " + event.message);
                            stopSubscriberConnectionThread();
                            try {
                                subscribe.stop();
                                subscribe = null;
                                isSubscribing = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            sendRemoteCall();
                        }
                        // Tears down only while isSubscribing, so a disconnect after another
                        // branch has cleared the stream does nothing more.
                        if (event == R5ConnectionEvent.DISCONNECTED) {
                            Log.d("TAG", "Subscriber Event --> Disconnected");
                            stopSubscriberConnectionThread();
                            if (isSubscribing) {
                                try {
                                    isSubscribing = false;
                                    subscribe.stop();
                                    subscribe = null;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                LiveQcActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        disconnect();
                                    }
                                });
                            }
                        }
                    }
                };
                subscribe.setListener(listener);
                subscribe.play(subscriber);
                // Once play is requested, the current list thread is interrupted and dropped.
                killListThread();
            }
        });
    }

    private void disconnect() {
        Log.d("TAG", "disconnect()");
    }

    /**
     * The interrupt ends the thread's sleep, so none of the loop's threads goes on to call or
     * subscribe; the field is then cleared.
     */
    protected void killListThread() {
        if (listThread != null) {
            listThread.interrupt();
            listThread = null;
        }
    }

    /**
     * Callee accepts: posts an "accepted" status for call_id with the logged-in user id. On a true
     * result it shows the call layout, loads TestContent, stores stream1 = subscriber and stream2
     * = publisher, the other way round from startCallQC, marks the call started and publishes.
     * With no connection a dialog shows and the activity finishes.
     */
    private void accept_qc_request() {

        if (!Util.isInternetConnected(activity)) {
            showErrorMessage("Please check your internet connection.");
            finish();
            return;
        }

        Tool.showProgressBar(activity);
        HashMap<String, String> map = new HashMap<>();
        map.put("session_id", call_id);
        map.put("call_status", "accepted");
        map.put("user_id", PreferenceManager.getLoginAPI().user_id);
        PreferenceManager.appendLog(map.toString(), "LiveQC");
        Call<ResponseBody> call = new RestClient<ResponseBody>(activity).getInstance().get().call_status_update(map);
        // call retrofit
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                Tool.hideProgressBar();
                // Replacing the intent drops CALL_RESPONSE_ACTION_KEY, so a later onResume does
                // not click accept again; callRequest stays "1", so no request is sent either.
                setIntent(new Intent());
                if (response.code() == 200) {
                    try {
                        String resultValue = response.body().string();
                        JSONObject jObj = new JSONObject(resultValue);// Convert string to JSONObject
                        PreferenceManager.appendLog("Accepted " + resultValue, "LiveQC");
                        if (jObj.getString("result").equalsIgnoreCase("true")) {
                            findViewById(R.id.liveQC).setVisibility(View.VISIBLE);
                            findViewById(R.id.requestScreen).setVisibility(View.GONE);
                            findViewById(R.id.stopLiveQC).setVisibility(View.VISIBLE);
                            findViewById(R.id.logo).setVisibility(View.VISIBLE);
                            TestContent.LoadTests(getResources().openRawResource(R.raw.live_qc));
                            TestContent.SetPropertyString("stream1", subscriber);
                            TestContent.SetPropertyString("stream2", publisher);
                            liveQcStarted = true;
                            publish();
                        } else {
                            Tool.showAlert(activity, jObj.getString("message"), null);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Util.serverError(activity, response.code());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Util.serverError(activity, response.code());
                    }
                } else {
                    Util.serverError(activity, response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                Tool.hideProgressBar();
                e.printStackTrace();
                String error_message = e.getMessage();
                if (e instanceof UnknownHostException) {// When server not reachable;
                    error_message = "Can not reach to server. Please contact Harbor support team.";
                } else if (e instanceof ConnectException) {// When server not reachable;
                    error_message = "Please check your internet connection.";
                }
                Tool.showAlert(activity, error_message, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Callee rejects: posts a "rejected" status; a true result finishes after a confirmation alert
     * and a false one finishes at once. Non-200 replies and parse errors leave the screen open,
     * and network failures only show an alert.
     */
    private void reject_qc_request() {

        if (!Util.isInternetConnected(activity)) {
            showErrorMessage("Please check your internet connection.");
            finish();
            return;
        }

        Tool.showProgressBar(activity);
        HashMap<String, String> map = new HashMap<>();
        map.put("session_id", call_id);
        map.put("call_status", "rejected");
        map.put("user_id", PreferenceManager.getLoginAPI().user_id);
        PreferenceManager.appendLog("Rejected " + map, "LiveQC");
        Call<ResponseBody> call = new RestClient<ResponseBody>(activity).getInstance().get().call_status_update(map);
        // call retrofit
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                Tool.hideProgressBar();
                if (response.code() == 200) {
                    try {
                        String resultValue = response.body().string();
                        JSONObject jObj = new JSONObject(resultValue);// Convert string to JSONObject
                        PreferenceManager.appendLog("Rejected " + resultValue, "LiveQC");
                        if (jObj.getString("result").equalsIgnoreCase("true")) {
                            if (activity == null) {
                                return;
                            }
                            Tool.showAlert(activity, "Call rejected successfully", new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                        } else {
                            finish();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                Tool.hideProgressBar();
                e.printStackTrace();
                String error_message = e.getMessage();
                if (e instanceof UnknownHostException) {// When server not reachable;
                    error_message = "Can not reach to server. Please contact Harbor support team.";
                } else if (e instanceof ConnectException) {// When server not reachable;
                    error_message = "Please check your internet connection.";
                }
                Tool.showAlert(activity, error_message, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Ends this screen when an in-app broadcast names the same call id. An "is_complete" extra of
     * "1" shows the call-ended message; anything else shows the "unable to attend" message chosen
     * by sendTo. After the alert it stops publishing without a server call.
     */
    public class RejectLiveQCBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PreferenceManager.appendLog("onReceive " + intent.getAction(), "LiveQC");
            if (intent.getAction().equalsIgnoreCase("com.vip.reject.liveqc")) {
                PreferenceManager.appendLog("onReceive " + intent.getAction() + " = " + call_id + " -> " + intent.getStringExtra("call_id"), "LiveQC");
                // A broadcast without "call_id" gives null here, and equalsIgnoreCase(null) is
                // false, so it is ignored.
                if (call_id.equalsIgnoreCase(intent.getStringExtra("call_id"))) {
                    if (activity == null) {
                        return;
                    }
                    // hasExtra is checked first, so getStringExtra does not return null here.
                    if (intent.hasExtra("is_complete") && intent.getStringExtra("is_complete").equalsIgnoreCase("1")) {
                        Tool.showAlert(activity, "Call ended successfully", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                stopPublishWithoutCall(publishTestListener);
                                finish();
                            }
                        });
                    } else {
                        String message = "User unable to attend the call";
                        if (sendTo.equals("1"))
                            message = "Medical Assistant is unable to attend the call";
                        else if (sendTo.equals("2"))
                            message = "Help Support unable to attend the call";
                        Tool.showAlert(activity, message, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                stopPublishWithoutCall(publishTestListener);
                                finish();
                            }
                        });
                    }

                }
            }
        }
    }

    /**
     * A dialog titled with the app name and a single OK button that only dismisses it; the network
     * checks use it.
     */
    private void showErrorMessage(String message) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }
}
