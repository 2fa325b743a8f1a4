/*
 * Publishes the device's microphone and, unless audio only is chosen or no camera is found, its
 * camera to a media server over WebRTC, with a WebSocket carrying the signaling. init stores the
 * settings and start builds the socket URL, either directly from the configuration or after a
 * stream-manager lookup, then setup opens the socket and dispatches each server message. The usual
 * order is Connect.Success, then the isAvailable query, then an availability error that makes
 * connectWebRTC build the peer connection and send an offer with trickled candidates, then
 * TrickleCompleted, which triggers the publish request; the server's answer and candidates are
 * applied to the same mPeerConnection. stop tears the pieces down in dependency order, ending with
 * the factory.
 */
package com.welmenix.wertc.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welmenix.wertc.model.VeldaNoConfiguration;
import com.welmenix.wertc.ui.twoway.TwoWayFragment;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public class PublisherWebRTCClient {

    private static String TAG = "PublisherWebRTCClient";

    /**
     * Status codes reach onPublisherStatus exactly as the server's "code" field gives them, and
     * errors arrive as plain text from the server, the socket or the stream-manager lookup.
     */
    public interface OnRequestCallback {
        void onPublisherStatus(String status);
        void onPublisherError(String info);
    }

    /**
     * When true, connectPeerConnection opens no camera and only the audio track is offered.
     */
    protected boolean audioOnlyBroadcast = false;
    /**
     * Side searched by createCameraCapturer; swapCamera flips it, and it is flipped back when the
     * new side has no usable camera.
     */
    protected boolean mIsFrontFacingCamera = true;

    /**
     * Goes into the socket URL query, the media stream label of each attached track and every
     * signaling message.
     */
    protected String mStreamName = "";
    protected Context mContext;

    protected VeldaNoConfiguration mConfiguration;

    protected SurfaceViewRenderer mView;
    protected TwoWayFragment.OnNotification mNotifier;
    /**
     * Created by setup and set to null by stop; sendOffer and both candidate senders write to it
     * directly, so they need setup to have run first.
     */
    protected WebSocketClient mWebSocketClient;

    protected VideoCapturer mCameraCapturer;
    protected SurfaceTextureHelper mSurfaceTextureHelper;
    protected VideoSource mVideoSource;
    protected VideoTrack mVideoTrack;
    protected AudioTrack mAudioTrack;
    /**
     * One EGL context per instance, shared by the codec factories, the texture helper and the
     * renderer so frames can pass between them.
     */
    protected EglBase.Context 		eglBaseContext;
    /**
     * sendRPC falls back to this channel when the socket is not open.
     */
    protected DataChannel           mDataChannel;
    protected MediaStream mMediaStream;
    protected HashMap<String, PeerConnection> peerConnectionMap;
    protected PeerConnection mPeerConnection;
    protected PeerConnectionFactory peerConnectionFactory;
    protected List<PeerConnection.IceServer> iceServers;

    /**
     * Each client creates its own EglBase here, so the context exists before any factory or
     * renderer needs it.
     */
    public PublisherWebRTCClient(Context context, SurfaceViewRenderer view) {
        this.mContext = context;
        this.mView = view;
        this.eglBaseContext = EglBase.create().getEglBaseContext();
    }

    /**
     * Must run before start, which reads mConfiguration for the endpoint, context and connection
     * mode.
     */
    public void init(VeldaNoConfiguration config, String streamName, boolean audioOnly) {
        Log.d(TAG, "init() with streamName: " + streamName);

        this.mConfiguration = config;
        this.mStreamName = streamName;
        this.audioOnlyBroadcast = audioOnly;
    }

    public void setNotifier(TwoWayFragment.OnNotification notifier) {

        this.mNotifier = notifier;
    }

    /**
     * Stops the current capturer and, once video capture has been set up, opens the camera on the
     * other side, or the same side again when the device has no camera on the other one. Before
     * connectPeerConnection has run with a view, mCameraCapturer is null and the stopCapture call
     * throws; the catch swallows that. An audio only broadcast has no video source to swap.
     */
    public void swapCamera() {
        try {
            mCameraCapturer.stopCapture();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(mSurfaceTextureHelper != null && mVideoSource != null) {
            mIsFrontFacingCamera = !mIsFrontFacingCamera;

            mCameraCapturer = createCameraCapturer();
            if(mCameraCapturer == null) {
                mIsFrontFacingCamera = !mIsFrontFacingCamera;
                mCameraCapturer = createCameraCapturer();
            }
            mCameraCapturer.initialize(mSurfaceTextureHelper, mContext, mVideoSource.getCapturerObserver());

            mCameraCapturer.startCapture(360, 640, 30);
        }
    }

    /**
     * The connection continues asynchronously; status changes and failures come back only through
     * the callback.
     */
    public void start(OnRequestCallback callback) {

        Log.d(TAG, "start()");

        String context = mConfiguration.context;
        String host = mConfiguration.endpoint;
        String streamName = mStreamName;

        handleConnection(host, context, streamName, callback);
    }

    public void stop() {

        Log.d(TAG, "stop()");

        try {
            // The unpublish message must go out before the socket is closed further down,
            // otherwise sendRPC finds no open socket and the message is dropped.
            sendRPC("{\"unpublish\": \"" + mStreamName + "\"}");
        } catch(Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }

        // Capture is stopped before its texture helper is disposed below, so no frame is delivered
        // to a disposed helper.
        if(this.mCameraCapturer != null) {

            try {
                mCameraCapturer.stopCapture();
                mCameraCapturer.dispose();
            } catch(Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.toString());
            }

            mCameraCapturer = null;
        }

        // Released so the view can be initialised again by the next connect.
        if(this.mView != null) {
            this.mView.release();
            this.mView.clearImage();
        }

        if(this.mSurfaceTextureHelper != null) {
            this.mSurfaceTextureHelper.dispose();
            this.mSurfaceTextureHelper = null;
        }

        if(this.mWebSocketClient != null) {
            this.mWebSocketClient.close();
            this.mWebSocketClient = null;
        }

        // The data channel is closed before the peer connection it belongs to is disposed.
        if(this.mDataChannel != null) {
            this.mDataChannel.close();
            this.mDataChannel = null;
        }

        if(this.mPeerConnection != null) {
            this.mPeerConnection.dispose();
            this.mPeerConnection = null;
        }

        // The source and the factory that made it go after the peer connection.
        if(this.mVideoSource != null) {
            this.mVideoSource.dispose();
            this.mVideoSource = null;
        }

        // Last, because every source, track and peer connection came from this factory.
        if(this.peerConnectionFactory != null) {
            this.peerConnectionFactory.dispose();
            this.peerConnectionFactory = null;
        }
    }

    /**
     * When a view was given, connectPeerConnection overwrites mAudioTrack and its posted runnable
     * overwrites mVideoTrack, so tracks set here are used unchanged only when mView is null.
     */
    public void setTracks(VideoTrack videoTrack, AudioTrack audioTrack) {

        this.mVideoTrack = videoTrack;
        this.mAudioTrack = audioTrack;
    }

    /**
     * Adds the video track under one stream label equal to the stream name. It runs inside
     * connectWebRTC's posted runnable, which is queued on the main looper after the runnable in
     * connectPeerConnection that creates mVideoTrack, so the track already exists here unless
     * renderer setup threw.
     */
    private void attachVideo() {
        if(mVideoTrack != null) {
            Log.d(TAG, "attachVideo()");
            List<String> mediaStreamLabels = new ArrayList<String>();
            mediaStreamLabels.add(mStreamName);
            this.mVideoTrack.setEnabled(true);
            mPeerConnection.addTrack(mVideoTrack, mediaStreamLabels);
        }
    }

    /**
     * Same as attachVideo for audio; with a view present mAudioTrack is always the "audio0" track
     * made in connectPeerConnection.
     */
    private void attachAudio() {
        if(mAudioTrack != null) {
            Log.d(TAG, "attachAudio()");
            List<String> mediaStreamLabels = new ArrayList<String>();
            mediaStreamLabels.add(mStreamName);
            mPeerConnection.addTrack(mAudioTrack, mediaStreamLabels);
        }
    }

    /**
     * Entered from onMessage when the server reports the stream as not yet available; the factory,
     * capture and peer connection are built at once, while track attachment and offer creation are
     * posted to the main thread.
     */
    private void connectWebRTC() {
        Log.d(TAG, "connectWebRTC()");

        connectPeerConnection();

        Handler mainHandler = new Handler(Looper.getMainLooper());

        // Called back when the local offer has been created
        org.webrtc.SdpObserver sdpObserver = new SdpAdapter("local offer sdp") {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                super.onCreateSuccess(sessionDescription);

                mPeerConnection.setLocalDescription(new SdpAdapter("local set local"), sessionDescription);

                Log.d(TAG, "Offer generated:");
                Log.d(TAG, sessionDescription.description);

                sendOffer(sessionDescription);
            }
        };

        // Execute runnable to interact with WebRTC on the main thread
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {

                attachVideo();
                attachAudio();

                MediaConstraints sdpConstraints = new MediaConstraints();

                sdpConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
                // The receive flags mirror which local tracks exist: for an audio only broadcast
                // mAudioTrack is set and mVideoTrack is null, giving OfferToReceiveAudio "true"
                // and OfferToReceiveVideo "false".
                sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
                        "OfferToReceiveAudio", mAudioTrack != null ? "true" : "false"));
                sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
                        "OfferToReceiveVideo", mVideoTrack != null ? "true" : "false"));

                Log.d(TAG, "creating offer...");

                // Runs after both addTrack calls so the offer includes their media sections.
                mPeerConnection.createOffer(sdpObserver, sdpConstraints);
            }
        };

        mainHandler.post(myRunnable);
    }

    /**
     * Returns the first camera facing the side selected by mIsFrontFacingCamera, or null if none
     * can be created. Without one, connectPeerConnection sets up no video.
     */
    private VideoCapturer createCameraCapturer() {

        // The false argument selects byte-buffer capture instead of capture to a texture.
        Camera1Enumerator enumerator = new Camera1Enumerator(false);
        final String[] deviceNames = enumerator.getDeviceNames();

        // Enumeration order decides which camera wins when several face the same side; a device
        // whose capturer cannot be created is skipped and the search goes on.
        for (final String deviceName : deviceNames) {
            if (mIsFrontFacingCamera && enumerator.isFrontFacing(deviceName)) {
                VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    mIsFrontFacingCamera = true;
                    return videoCapturer;
                }
            } else if (!mIsFrontFacingCamera && enumerator.isBackFacing(deviceName)) {
                VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    mIsFrontFacingCamera = false;
                    return videoCapturer;
                }
            }
        }
        return null;
    }

    /**
     * Each call creates a new factory and peer connection and replaces the fields, so the previous
     * ones are freed only by stop.
     */
    private void connectPeerConnection() {

        Log.d(TAG, "connectPeerConnection()");

        peerConnectionMap = new HashMap<>();
        iceServers = new ArrayList<>();
        // Only the single ICE server from the configuration is used.
        iceServers.add(PeerConnection.IceServer.builder(mConfiguration.iceServer).createIceServer());

        PeerConnectionFactory.InitializationOptions options =
                PeerConnectionFactory.InitializationOptions.builder(mContext)
                        .createInitializationOptions();

        // The global initialization has to happen before the factory builder is used below.
        PeerConnectionFactory.initialize(options);

        PeerConnectionFactory.Options factoryOptions = new PeerConnectionFactory.Options();

        DefaultVideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(eglBaseContext, true, true);
        DefaultVideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(eglBaseContext);

        this.peerConnectionFactory = PeerConnectionFactory
                .builder()
                .setOptions(factoryOptions)
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory();

        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
        // TCP candidates are only useful when connecting to a server that supports
        // ICE-TCP.
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtcConfig.iceTransportsType = PeerConnection.IceTransportsType.ALL;
        // A pool of 2 lets gathering start before the offer exists; GATHER_ONCE lets gathering
        // reach COMPLETE, which is what sends the empty end-of-candidates message.
        rtcConfig.iceCandidatePoolSize = 2;
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_ONCE;
        rtcConfig.keyType = PeerConnection.KeyType.ECDSA;

        // Without a view no audio or video capture is created here, and only tracks supplied
        // through setTracks are attached.
        if(mView != null) {
            // The helper runs on its own thread named CaptureThread1 and is stored below even when
            // no camera opens, so swapCamera and stop can find it.
            final SurfaceTextureHelper mTexHelper = SurfaceTextureHelper.create("CaptureThread1", eglBaseContext);
            final MediaConstraints constraints = new MediaConstraints();
            // The audio track is named "audio0" and replaces any audio track given through
            // setTracks.
            AudioSource audioSource = peerConnectionFactory.createAudioSource(constraints);
            this.mAudioTrack = peerConnectionFactory.createAudioTrack("audio0", audioSource);

            // Video track creation and the renderer setup are posted to the main thread because
            // the SurfaceViewRenderer must be initialised there. A device with no camera on the
            // selected side broadcasts audio only.
            if(!audioOnlyBroadcast && (mCameraCapturer = createCameraCapturer()) != null) {
                // false marks the source as camera video rather than a screencast.
                mVideoSource = peerConnectionFactory.createVideoSource(false);
                mCameraCapturer.initialize(mTexHelper, mContext, mVideoSource.getCapturerObserver());
                // Start capturing
                mCameraCapturer.startCapture(360, 640, 30);

                // Run on main thread
                Handler mainHandler = new Handler(Looper.getMainLooper());

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If any renderer call throws, mVideoTrack keeps its earlier value, so
                            // attachVideo skips video unless setTracks supplied a track.
                            mView.setMirror(false);
                            mView.init(eglBaseContext, null);
                            mView.setEnableHardwareScaler(true);

                            // Create video track
                            mVideoTrack = peerConnectionFactory.createVideoTrack("video0", mVideoSource);

                            // Add to view renderer
                            mVideoTrack.addSink(mView);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                mainHandler.post(myRunnable);
            }

            // Save texture helper
            mSurfaceTextureHelper = mTexHelper;
        }

        // Only the ICE gathering and candidate callbacks send anything; the others log or do
        // nothing.
        mPeerConnection = peerConnectionFactory.createPeerConnection(rtcConfig, new PeerConnection.Observer() {

            @Override
            public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {

                Log.d(TAG, "onIceConnectionChange: " + iceConnectionState.name());
            }

            @Override
            public void onIceConnectionReceivingChange(boolean b) {

            }

            @Override
            public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {

                Log.d(TAG, "onIceGatheringChange: " + iceGatheringState.name());

                switch (iceGatheringState) {
                    case GATHERING:
                        break;
                    case COMPLETE:
                        // Gathering is done, so the empty candidate tells the server that no more
                        // local candidates follow.
                        sendEmptyCandidate();
                        break;
                }
            }

            @Override
            public void onIceCandidate(IceCandidate iceCandidate) {

                Log.d(TAG, "onIceCandidate()");
                Log.d(TAG, iceCandidate.sdp);

                // Each candidate is forwarded as soon as it is found, without waiting for
                // gathering to finish.
                sendLocalCandidate(iceCandidate);
            }

            @Override
            public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {

            }

            @Override
            public void onAddStream(MediaStream mediaStream) {

            }

            @Override
            public void onRemoveStream(MediaStream mediaStream) {

            }

            @Override
            public void onDataChannel(DataChannel dataChannel){

            }

            @Override
            public void onRenegotiationNeeded() {

            }

            @Override
            public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {

            }

            @Override
            public void onSignalingChange(PeerConnection.SignalingState signalingState) {

            }
        });
    }

    private void sendOffer(SessionDescription sessionDescription) {

        // The message names the stream, fixes the transport to udp and nests the offer SDP under
        // data.sdp, built by string concatenation with unquoted keys.
        String offerString = "{handleOffer: \"" + mStreamName + "\", transport: \"udp\", data: { sdp: {type: \"offer\", sdp: \"" + sessionDescription.description + "\"}}}";

        Log.d(TAG, "sendOffer()");
        Log.d(TAG, offerString);

        mWebSocketClient.send(offerString);
    }

    private void sendEmptyCandidate() {
        // An empty candidate string is the end marker; handleConnectionCandidate skips the same
        // form when it comes from the server.
        String candidateString = "{handleCandidate: \"" + mStreamName + "\", data: { candidate: {type: \"candidate\", candidate: \"\"}}}";

        Log.d(TAG, "sendEmptyCandidate()");
        Log.d(TAG, candidateString);

        mWebSocketClient.send(candidateString);
    }

    private void sendLocalCandidate(IceCandidate iceCandidate) {

        // sdpMLineIndex is written as a quoted string, not a number.
        String candidateString = "{handleCandidate: \"" + mStreamName + "\", data: { candidate: {candidate: \"" + iceCandidate.sdp + "\", sdpMLineIndex: \"" + iceCandidate.sdpMLineIndex + "\", sdpMid: \"" + iceCandidate.sdpMid + "\"}}}";

        Log.d(TAG, "sendLocalCandidate()");
        Log.d(TAG, candidateString);

        mWebSocketClient.send(candidateString);
    }

    /**
     * The socket is preferred when open; otherwise the data channel is used; when neither is
     * available the data is dropped without an error.
     */
    public void sendRPC(String data) {

        if(mWebSocketClient != null && mWebSocketClient.isOpen()) {

            try {

                Log.d(TAG, "sendRPC()");
                Log.d(TAG, data);

                mWebSocketClient.send(data);

            } catch (Exception e) {

                e.printStackTrace();

                Log.e(TAG, e.toString());
            }

            return;
        }

        if(mDataChannel != null) {

            byte[] rawData = data.getBytes(StandardCharsets.UTF_8);
            ByteBuffer buf = ByteBuffer.wrap(rawData);
            DataChannel.Buffer buffer
                    = new DataChannel.Buffer(buf, false);

            mDataChannel.send(buffer);

            return;
        }
    }

    /**
     * A null URI from generateURL ends setup with an error to the callback.
     */
    protected void setup(URI URI, OnRequestCallback callback) {

        if(URI == null) {
            callback.onPublisherError("Error: Invalid URL.");
            return;
        }

        Log.d(TAG, "setUp(), url: " + URI.toString());

        // The socket's callbacks run on the WebSocket client's own thread, so connectWebRTC and
        // connectPeerConnection start from there.
        mWebSocketClient = new WebSocketClient(URI) {

            @Override
            public void onOpen(ServerHandshake handshakedata) {

            }

            @Override
            public void onMessage(String message) {

                try {

                    // Two message shapes are handled: one with a data object holding a type or an
                    // sdp, and one with a top-level isAvailable field; anything else is ignored.
                    JSONObject payload = new JSONObject(message);

                    if(payload.has("data")) {

                        try {

                            JSONObject dataObj = payload.getJSONObject("data");

                            if(dataObj.has("type")) {

                                String type = dataObj.getString("type");

                                if (type.equalsIgnoreCase("status")) {

                                    String status = "";

                                    if (dataObj.has("code")) {
                                        status = dataObj.getString("code");
                                    }

                                    // TrickleCompleted comes after the candidate exchange and
                                    // triggers the publish request, with record mode and a key
                                    // frame rate of 3000.
                                    if(status.equalsIgnoreCase("NetConnection.ICE.TrickleCompleted")) {

                                        String publishString = "{publish: \"" + mStreamName + "\", mode: \"record\", keyFramerate: 3000}";

                                        Log.d(TAG, "send() -> " + publishString);

                                        this.send(publishString);
                                    } else if(status.equalsIgnoreCase("NetConnection.Connect.Success")) {

                                        String availableString = "{isAvailable: \"" + mStreamName + "\"}";

                                        Log.d(TAG, "send() -> " + availableString);

                                        this.send(availableString);
                                    }

                                    // Every status message is forwarded, including the two handled
                                    // above and any unknown code; status stays empty when no code
                                    // is present.
                                    callback.onPublisherStatus(status);

                                } else if(type.equalsIgnoreCase("candidate")) {

                                    JSONObject candidateObj = dataObj.getJSONObject("candidate");
                                    handleConnectionCandidate(candidateObj);

                                } else if(type.equalsIgnoreCase("error")) {

                                    // A missing message key makes getString throw, which the inner
                                    // catch logs.
                                    String errorMsg = dataObj.getString("message");

                                    // Stream not yet available: set up the peer connection and send the offer
                                    if(errorMsg.equalsIgnoreCase("isAvailable failed") ||
                                       errorMsg.equalsIgnoreCase("Side stream not available")) {

                                        connectWebRTC();
                                    }
                                }
                            } else if(dataObj.has("sdp")) {

                                JSONObject sdpObj = dataObj.getJSONObject("sdp");
                                handleConnectionSdp(sdpObj);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("Error", e.toString());
                        }

                    } else if(payload.has("isAvailable")) {

                        if(payload.getBoolean("isAvailable")) {
                            callback.onPublisherError("Error: Unavailable.");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("Error", e.toString());
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {

                Log.e("Error", reason);
                // Closed by the server.
                if(remote) callback.onPublisherError(reason);
            }

            @Override
            public void onError(Exception e) {

                Log.e("Error", e.toString());
                callback.onPublisherError(e.toString());
            }
        };

        // connect returns at once, and the handshake finishes on the client's thread.
        mWebSocketClient.connect();
    }

    /**
     * The URL built first uses the configured endpoint and isSecure but is used only without a
     * stream manager; the stream-manager path builds its own URL with ssl false, so it always uses
     * ws on port 5080.
     */
    private void handleConnection(String endpoint, String context, String streamName, OnRequestCallback callback) {

        URI url = generateURL(endpoint, context, streamName, mConfiguration.isSecure);

        if(mConfiguration.useStreamManager) {

            getStreamManagerEndpoint(mConfiguration, new StreamManagerService.OnRequestCallback() {
                @Override
                public void onError(String info) {
                    Log.e(TAG, info);
                    callback.onPublisherError(info);
                }

                @Override
                public void onResponse(JSONObject info) {

                    try {
                        // A missing serverAddress key makes getString throw, which is logged in
                        // the catch below and does not reach the publisher callback.
                        String serverAddress = info.getString("serverAddress");

                        if(serverAddress != null) {
                            URI url = generateURL(serverAddress, context, streamName, false);
                            setup(url, callback);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                        Log.e(TAG, e.toString());
                    }
                }
            });

        } else {

            setup(url, callback);
        }

    }

    /**
     * A candidate with an empty string is the end marker and is ignored; otherwise sdpMid, the
     * line index and the candidate text build an IceCandidate for mPeerConnection.
     */
    private void handleConnectionCandidate(JSONObject candidateObj) {

        try {

            String sdp = candidateObj.getString("candidate");

            if(!sdp.equalsIgnoreCase("")) {

                Log.d(TAG, "handleConnectionCandidate()");
                Log.d(TAG, sdp);

                // getInt also accepts a numeric string such as "0", which matches the quoted index
                // this client sends.
                IceCandidate iceCandidate = new IceCandidate(candidateObj.getString("sdpMid"), candidateObj.getInt("sdpMLineIndex"), sdp);

                mPeerConnection.addIceCandidate(iceCandidate);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an answer is applied as the remote description; other SDP types are ignored, and the
     * observer just logs the result.
     */
    private void handleConnectionSdp(JSONObject sdpObj) {

        try {
            String type = sdpObj.getString("type");

            if(type.equalsIgnoreCase("answer")) {

                Log.d(TAG, "setRemoteDescription()");
                Log.d(TAG, sdpObj.getString("sdp"));

                SessionDescription sdpAnswer = new SessionDescription(SessionDescription.Type.ANSWER, sdpObj.getString("sdp"));

                mPeerConnection.setRemoteDescription(new org.webrtc.SdpObserver() {
                    @Override
                    public void onCreateSuccess(SessionDescription sessionDescription) {

                        Log.d(TAG, "CREATE SUCCESS");
                    }

                    @Override
                    public void onSetSuccess() {

                        Log.d(TAG, "SET SUCCESS");
                    }

                    @Override
                    public void onCreateFailure(String info) {

                        Log.d(TAG, "CREATE FAILURE: " + info);
                    }

                    @Override
                    public void onSetFailure(String info) {

                        Log.d(TAG, "SET FAILURE: " + info);
                    }

                }, sdpAnswer);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a broadcast node with no extra parameters; the returned thread is not kept, and the
     * callback runs on that thread.
     */
    private void getStreamManagerEndpoint(VeldaNoConfiguration configuration, StreamManagerService.OnRequestCallback callback) {
        StreamManagerService.requestOrigin(configuration, mStreamName, null, callback);
    }

    private URI generateURL(String serverAddress, String context, String streamName, boolean ssl) {

        String resource = context + "/?id=" + streamName;

        String hostUrl = "ws://" + serverAddress + ":5080/" + resource;

        if(ssl) {
            hostUrl = "wss://" + serverAddress + "/" + resource;
        }

        URI url = null;

        try {
            Log.d(TAG, "Socket URL: " + hostUrl);
            url = new URI(hostUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return url;
    }
}
