/*
 * Subscribes to one named stream over a WebSocket signaling channel and shows its remote video in
 * a SurfaceViewRenderer through a WebRTC peer connection. Callers call init with the configuration
 * and stream name, then start, which makes a subscriber id, can look up a server address through
 * StreamManagerService, and opens the socket in setup. Socket messages drive the exchange: a
 * connect success sends an isAvailable request, and a true reply builds the peer connection and
 * asks for an offer. The offer becomes the remote description, candidates go both ways, and an
 * empty remote candidate triggers creating and sending the answer. Errors and listed status values
 * call retry, which clears everything and calls start again after a delay while retrying is on;
 * stop turns retrying off and clears.
 */
package com.welmenix.wertc.service;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.welmenix.wertc.model.VeldaNoConfiguration;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;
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
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

public class SubscriberWebRTCClient {
    private static String TAG = "SubscriberWebRTCClient";

    /**
     * Set by handleConnection on every attempt; it goes into the URL's id query parameter and is
     * sent as requestId with the offer request, subscribe, answer and local candidate messages.
     */
    protected String mSubscriberId = "";
    protected String mStreamName = "";
    protected VeldaNoConfiguration mConfiguration;
    /**
     * Checked by retry both before clearing and again when the delayed restart fires, so a stop
     * during the delay cancels the pending restart.
     */
    protected boolean mRetryConnection = false;
    /**
     * Values that trigger retry. Lookups use indexOf, so they match only exact, case-sensitive
     * strings.
     */
    protected ArrayList<String> mRetryStatus = new ArrayList<String>();
    /**
     * Delay in milliseconds between the clear in retry and the restarting call to start.
     */
    private static int RETRY_TIMEOUT = 5000;
    /**
     * Kept so the delayed restart in retry can pass the same delegate to start again.
     */
    protected OnRequestCallback mCallbackDelegate;
    protected AudioManager audioManager;
    protected Context mContext;
    /**
     * These connection fields are replaced on each attempt, and clear nulls them so that a later
     * clear skips what is already gone.
     */
    protected WebSocketClient mWebSocketClient;
    protected DataChannel mDataChannel;
    protected PeerConnection mPeerConnection;
    protected PeerConnectionFactory peerConnectionFactory;
    protected List<PeerConnection.IceServer> iceServers;
    /**
     * Created once in the constructor and shared by the encoder and decoder factories and by the
     * view's init, so it outlives each connection attempt.
     */
    protected EglBase.Context eglBaseContext;


    protected SurfaceViewRenderer mView;

    public SubscriberWebRTCClient(Context context, SurfaceViewRenderer vie) {
        this.mContext = context;
        this.mView = vie;

        // Only the context is kept. The EglBase that owns it is not stored in any field.
        this.eglBaseContext = EglBase.create().getEglBaseContext();
        
        // The first two entries contain capitals, so they can match only on the exact-case status
        // path in onMessage, not on the lowercased code path.
        mRetryStatus.add("NetStream.Play.UnpublishNotify");
        mRetryStatus.add("Connection.Close");
        mRetryStatus.add("fail");
        mRetryStatus.add("error");

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
    
    /**
     * Must run before start, because start and handleConnection read mConfiguration's endpoint,
     * context, isSecure and useStreamManager fields.
     */
    public void init(VeldaNoConfiguration config, String streamName) {
        Log.d(TAG, "init() with streamName: " + streamName);
        mConfiguration = config;
        mStreamName = streamName;
    }
    
    /**
     * Makes a new subscriber id on every call, so each retry connects with a fresh id as well as a
     * fresh socket and peer connection.
     */
    public void start(OnRequestCallback callbackDelegate, boolean retryConnection) {
        mCallbackDelegate = callbackDelegate;
        mRetryConnection = retryConnection;
        String subscriberId = generateSubscriberId();
        Log.d(TAG, "start() with subscriberId: " + subscriberId);
        handleConnection(mConfiguration.endpoint, mConfiguration.context, mStreamName, subscriberId, callbackDelegate);
    }
    
    /**
     * The flag is cleared before clear runs, so any retry set off by callbacks during or after the
     * teardown does nothing, and a pending delayed restart is skipped.
     */
    public void stop() {
        Log.d(TAG, "stop()");
        mRetryConnection = false;
        clear();
    }
    
    public String getSubscriberId() {
        return mSubscriberId;
    }
    
    /**
     * Tears down in order: the view, then the socket, the data channel and the peer connection. It
     * is also the first step of every retry.
     */
    protected void clear() {
        Log.d(TAG, "clear()");

        // The view is released but stays referenced; handleRemoteStream calls init on it again
        // when the next stream arrives.
        if (mView != null) {
            mView.release();
            mView.clearImage();
        }
        
        if (mWebSocketClient != null) {
            mWebSocketClient.close();
            mWebSocketClient = null;
        }

        if (mDataChannel != null) {
            mDataChannel.close();
            mDataChannel = null;
        }
        
        if (mPeerConnection != null) {
            try {
                // close() is called at once only while the peer connection is connecting or
                // connected. In every state it is then disposed, and its factory after it, on the
                // main looper: dispose() must not run inside the observer callback that retry()
                // can come from.
                if (mPeerConnection.connectionState().equals(PeerConnection.PeerConnectionState.CONNECTED) ||
                        mPeerConnection.connectionState().equals(PeerConnection.PeerConnectionState.CONNECTING)) {
                    mPeerConnection.close();
                }
                // Copied into locals because mPeerConnection is set to null just below, before the
                // posted runnable runs. The factory is captured now because the next attempt
                // replaces peerConnectionFactory.
                final PeerConnection peerConnection = mPeerConnection;
                final PeerConnectionFactory factory = peerConnectionFactory;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        peerConnection.dispose();
                        factory.dispose();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.toString());
            }
            
            mPeerConnection = null;
        }
    }
    
    /**
     * Runs from socket callbacks, stream-manager callbacks and the peer connection observer.
     * Without the flag it does nothing at all.
     */
    protected void retry() {
        Log.d(TAG, "retry()");

        if (mRetryConnection) {
            // Clearing happens at once, not after the delay, so the old socket and connection stop
            // sending events while the restart waits.
            clear();
            Handler myHandler = new Handler(Looper.getMainLooper());
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because stop may have run during the delay.
                    if (mRetryConnection) {
                        SubscriberWebRTCClient.this.start(mCallbackDelegate, mRetryConnection);
                    }
                }
            }, RETRY_TIMEOUT);
        }
    }
    
    /**
     * Builds the direct URL from host and contextName. When useStreamManager is set, that URL is
     * unused and the connection goes to the serverAddress in the stream manager's response
     * instead.
     */
    protected void handleConnection(String host, String contextName, String streamName, String subscriberId, final OnRequestCallback callbackDelegate) {
        if (subscriberId == "") {
            subscriberId = generateSubscriberId();
        }
        mSubscriberId = subscriberId;
        URI url = generateURL(host, contextName, mSubscriberId, mConfiguration.isSecure);
        if (mConfiguration.useStreamManager) {
            getStreamManagerEndpoint(mConfiguration, new StreamManagerService.OnRequestCallback() {
                @Override
                public void onError(String error) {
                    Log.e(TAG, error);
                    // A failed lookup retries, which restarts from start with a new subscriber id.
                    retry();
                }

                @Override
                public void onResponse(JSONObject json) {
                    try {
                        // A missing key throws here and is caught below, where it is only logged
                        // and no retry is made.
                        String serverName = json.getString("serverAddress");

                        if (serverName != null) {
                            // The returned server address replaces the configured endpoint, but it
                            // keeps the same context name, id and secure flag.
                            URI streamManagerUrl = generateURL(serverName, contextName, mSubscriberId, mConfiguration.isSecure);
                            setup(streamManagerUrl, callbackDelegate);
                        } else {
                            retry();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, e.toString());
                    }
                }
            });
        } else {
            setup(url, callbackDelegate);
        }
    }
    
    /**
     * A null URL, which comes from a malformed address in generateURL, skips the connection with
     * an error to the callback and never retries.
     */
    protected void setup(URI url, final OnRequestCallback callback) {
        if (url == null) {
            callback.onSubscriberError("Error: Invalid URL.");
            return;
        }

        Log.d(TAG, "setup(). URL -> " + url.toString());

        // Each attempt gets a new client. Its callbacks report errors through the callback passed
        // to setup and restart through retry.
        mWebSocketClient = new WebSocketClient(url) {

            @Override
            public void onOpen(ServerHandshake handshakedata) {
            }

            // Handles two message shapes: objects wrapped in a data field, which carry statuses,
            // candidates, SDP or method calls, and a top-level isAvailable reply.
            @Override
            public void onMessage(String message) {
                try {
                    JSONObject json = new JSONObject(message);
                    if (json.has("data")) {

                        JSONObject data = json.getJSONObject("data");
                        if (data.has("status")) {
                            String status = data.getString("status");
                            // Every status is forwarded before the retry check, so the delegate
                            // sees the status that causes the retry.
                            callback.onSubscriberStatus(status);
                            // For example, status "fail" retries, while "Fail" is only forwarded.
                            if (mRetryStatus.indexOf(status) > -1) {
                                retry();
                            }
                        } else if (data.has("type")) {
                            String type = data.getString("type");
                            if (type.equalsIgnoreCase("status")) {
                                String code = data.has("code") ? data.getString("code") : "";
                                // A connect success asks the server whether the stream is
                                // available. The reply is handled in the isAvailable branch at the
                                // end of this method.
                                if (code.equalsIgnoreCase("NetConnection.Connect.Success")) {
                                    Log.d(TAG, "send() -> " + "{" + "isAvailable: " + "\""+ SubscriberWebRTCClient.this.mStreamName + "\"" + "}");
                                    send("{" + "isAvailable: " + "\""+ SubscriberWebRTCClient.this.mStreamName + "\"" + "}");
                                } else if(code.equalsIgnoreCase("NetConnection.ICE.TrickleCompleted")) {
                                    Log.d(TAG, "send() -> " + "{subscribe: \"" + SubscriberWebRTCClient.this.mStreamName + "\", requestId: \"" + SubscriberWebRTCClient.this.mSubscriberId + "\"}");
                                    send("{subscribe: \"" + SubscriberWebRTCClient.this.mStreamName + "\", requestId: \"" + SubscriberWebRTCClient.this.mSubscriberId + "\"}");
                                } else if (data.has("message")) {
                                    String msg = data.getString("message");
                                    Log.d("Error", msg);
                                }
                                // Forwarded for every status-type message, including the empty
                                // string when no code field is present.
                                callback.onSubscriberStatus(code);
                                // The code is lowercased before lookup, so "FAIL" and "Error"
                                // match the entries "fail" and "error", while the entries written
                                // with capitals cannot match here.
                                if (mRetryStatus.indexOf(code.toLowerCase()) > -1) {
                                    retry();
                                }
                            } else if (type.equalsIgnoreCase("candidate")) {
                                JSONObject candidate = data.getJSONObject("candidate");
                                String candidateSDP = candidate.getString("candidate");
                                // An empty candidate marks the end of the remote candidates
                                if (candidateSDP.equalsIgnoreCase("")) {

                                    // The answer is only created after the remote candidates end,
                                    // by which time the offer has been set as the remote
                                    // description in the sdp branch below. These constraints ask
                                    // to receive audio and video with DTLS-SRTP key agreement.
                                    MediaConstraints sdpMediaConstraints = new MediaConstraints();
                                    sdpMediaConstraints.optional.add(
                                            new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
                                    sdpMediaConstraints.mandatory.add(
                                            new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                                    sdpMediaConstraints.mandatory.add(
                                            new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
                                    Log.d(TAG, "createAnswer()");
                                    // On success, the answer is set as the local description and
                                    // then sent at once, without waiting for that set to report
                                    // success. Failures in either observer are silently ignored.
                                    mPeerConnection.createAnswer(new SdpObserver(){
                                        @Override
                                        public void onCreateSuccess(SessionDescription description) {
                                            mPeerConnection.setLocalDescription(new SdpObserver() {
                                                @Override
                                                public void onCreateSuccess(SessionDescription sessionDescription) {

                                                }

                                                @Override
                                                public void onSetSuccess() {

                                                }

                                                @Override
                                                public void onCreateFailure(String s) {

                                                }

                                                @Override
                                                public void onSetFailure(String s) {

                                                }
                                            }, description);

                                            // The raw SDP text is inserted between quotes
                                            // unescaped, inside a message that also carries the
                                            // stream name and subscriber id.
                                            String msg = "{handleAnswer: \""+ mStreamName +"\", requestId:\""+ mSubscriberId +"\", data:{ sdp: { type: \"answer\", sdp: \"" + description.description + "\"}}}";
                                            Log.d(TAG, "send() -> "+ msg);

                                            send(msg);
                                        }

                                        @Override
                                        public void onSetSuccess() {

                                        }

                                        @Override
                                        public void onCreateFailure(String s) {

                                        }

                                        @Override
                                        public void onSetFailure(String s) {

                                        }
                                    }, sdpMediaConstraints);

                                } else {
                                    Log.d(TAG, "addCandidate()");
                                    Log.d(TAG, candidateSDP);

                                    // Each non-empty remote candidate needs sdpMid and
                                    // sdpMLineIndex. A missing field throws JSONException, which
                                    // drops this message.
                                    IceCandidate newCandidate = new IceCandidate(candidate.getString("sdpMid"), candidate.getInt("sdpMLineIndex"), candidateSDP);
                                    mPeerConnection.addIceCandidate(newCandidate);
                                }

                            } else if (type.equalsIgnoreCase("error")) {
                                String msg = data.getString("message");

                                // Only this error message is acted on: it reports unavailability
                                // and retries. Other error messages are ignored.
                                if (msg.equalsIgnoreCase("isAvailable failed")) {
                                    callback.onSubscriberError("Error: Unavailable.");
                                    retry();
                                }
                            }

                        } else if (data.has("sdp")) {

                            JSONObject sdp = data.getJSONObject("sdp");
                            String sdpType = sdp.getString("type");
                            // Only offers are handled. Any other SDP type is ignored.
                            if (sdpType.equalsIgnoreCase("offer")) {
                                final SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.OFFER, sdp.getString("sdp"));
                                Log.d(TAG, "setRemoteDescription()");
                                Log.d(TAG, sdp.getString("sdp"));
                                // The runnable is constructed and run at once on the socket's
                                // thread, not posted to a handler.
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        mPeerConnection.setRemoteDescription(new SdpObserver() {
                                            @Override
                                            public void onCreateSuccess(SessionDescription sessionDescription) {
                                            }

                                            @Override
                                            public void onSetSuccess() {
                                            }

                                            @Override
                                            public void onCreateFailure(String s) {
                                            }

                                            @Override
                                            public void onSetFailure(String s) {
                                            }
                                        }, sessionDescription);
                                    }
                                }.run();
                            }
                        } else if (data.has("method")) {
                            String method = data.getString("method");
                            if (method.equalsIgnoreCase("onMetaData")) {
                            }
                        }

                    } else if (json.has("isAvailable")) {
                        // Only a true reply starts WebRTC. A false reply is ignored, with no error
                        // callback and no retry.
                        if (json.getBoolean("isAvailable") == true) {
                            SubscriberWebRTCClient.this.connectWebRTC();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // A close only logs its reason. Restarts come from onError, from statuses or from
                // the peer connection observer.
                Log.d("Error", reason);
            }

            @Override
            public void onError(Exception ex) {
                // Any socket error is passed to the delegate and then triggers retry.
                Log.d(TAG, ex.toString());
                callback.onSubscriberError(ex.toString());
                retry();
            }
        };
        // Connecting is asynchronous. The isAvailable request only goes out after the server's
        // connect-success status arrives.
        mWebSocketClient.connect();

    }

    protected void connectWebRTC() {
        Log.d(TAG, "connectWebRTC()");

        // The peer connection must exist before requestOffer, because the offer that comes back
        // calls setRemoteDescription on mPeerConnection.
        connectPeerConnection();
        requestOffer();

    }

    /**
     * Runs once per successful isAvailable reply. It initializes WebRTC, then builds a new factory
     * and peer connection that clear later disposes together.
     */
    protected void connectPeerConnection() {
        PeerConnectionFactory.InitializationOptions initializationOptions = PeerConnectionFactory.InitializationOptions.builder(mContext)
                .createInitializationOptions();
        PeerConnectionFactory.initialize(initializationOptions);

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();

        DefaultVideoEncoderFactory defaultVideoEncoderFactory = new DefaultVideoEncoderFactory(
                eglBaseContext,  true,  true);
        DefaultVideoDecoderFactory defaultVideoDecoderFactory = new DefaultVideoDecoderFactory(eglBaseContext);

        peerConnectionFactory = PeerConnectionFactory.builder()
                .setOptions(options)
                .setVideoEncoderFactory(defaultVideoEncoderFactory)
                .setVideoDecoderFactory(defaultVideoDecoderFactory)
                .createPeerConnectionFactory();

        iceServers = new ArrayList<>();
        // One ICE server is taken from the configuration's iceServer value.
        PeerConnection.IceServer iceServer = PeerConnection.IceServer.builder(mConfiguration.iceServer)
                .createIceServer();
        iceServers.add(iceServer);

        PeerConnection.RTCConfiguration rtcConfig =
                new PeerConnection.RTCConfiguration(iceServers);
        // TCP candidates are only useful when connecting to a server that supports
        // ICE-TCP.
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        // Use new SDP semantics.
        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtcConfig.iceTransportsType = PeerConnection.IceTransportsType.ALL;
        // Two candidates are pre-gathered. With GATHER_ONCE, gathering reaches COMPLETE, which
        // triggers sendEmptyCandidate below to end the local candidate list.
        rtcConfig.iceCandidatePoolSize = 2;
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_ONCE;
        // Use ECDSA encryption.
        rtcConfig.keyType = PeerConnection.KeyType.ECDSA;

        mPeerConnection = peerConnectionFactory.createPeerConnection(rtcConfig, new PeerConnection.Observer() {
            @Override
            public void onSignalingChange(PeerConnection.SignalingState signalingState) {
            }
            @Override
            public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
                Log.d(TAG, "onIceConnectionChange: " + iceConnectionState.name());
            }

            @Override
            public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
                Log.d(TAG, "onConnectionChange: " + newState.name());
                // FAILED and DISCONNECTED both restart. retry calls clear from inside this
                // callback, which is why clear posts the dispose calls instead of running them
                // here.
                switch (newState) {
                    case FAILED:
                    case DISCONNECTED:
                        retry();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onIceConnectionReceivingChange(boolean b) {
            }
            @Override
            public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
                Log.d(TAG, "onIceGatheringChange: " + iceGatheringState.name());
                switch (iceGatheringState) {
                    case COMPLETE:
                        // An empty local candidate marks the end of local gathering, matching the
                        // empty remote candidate that triggers the answer.
                        sendEmptyCandidate();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onIceCandidate(IceCandidate iceCandidate) {
                Log.d(TAG, "onIceCandidate()");
                Log.d(TAG, iceCandidate.sdp);
                // Each local candidate is sent as soon as it is found.
                sendLocalCandidate(iceCandidate);
            }

            @Override
            public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
            }


            @Override
            public void onRenegotiationNeeded() {
            }

            @Override
            public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {}

            @Override
            public void onAddStream(MediaStream mediaStream) {
                Log.d(TAG, "onAddStream()");
                // Only the stream callback drives rendering. onAddTrack above does nothing.
                SubscriberWebRTCClient.this.handleRemoteStream(mediaStream);
            }

            @Override
            public void onRemoveStream(MediaStream mediaStream) {
            }

            @Override
            public void onDataChannel(DataChannel dataChannel) {
            }
        });

    }

    /**
     * Unlike sendLocalCandidate, this message carries no requestId, only the stream name and an
     * empty candidate.
     */
    protected void sendEmptyCandidate() {
        String msg = "{handleCandidate: \""+ mStreamName +"\"" +
                ",data: " +
                "{candidate: {type: \"candidate\"" +
                ",candidate: \"\"" +
                "}}}";
        Log.d(TAG, "send() -> "+ msg);
        mWebSocketClient.send(msg);
    }

    /**
     * Sends the candidate's sdp, sdpMLineIndex and sdpMid in the same nested shape that onMessage
     * reads for remote candidates.
     */
    protected void sendLocalCandidate(IceCandidate newIceCandidate) {
        String msg = "{handleCandidate: \""+ mStreamName +"\", requestId: \"" + mSubscriberId + "\"" +
                ",data: " +
                "{candidate: { candidate: \"" + newIceCandidate.sdp + "\"" +
                ",sdpMLineIndex:" + newIceCandidate.sdpMLineIndex +
                ",sdpMid:\"" + newIceCandidate.sdpMid + "\"" +
                "}}}";
        Log.d(TAG, "send() -> "+ msg);
        mWebSocketClient.send(msg);
    }

    /**
     * Renders only the first video track of the stream. Audio tracks are not touched here, and a
     * stream without video does nothing.
     */
    protected void handleRemoteStream(MediaStream mediaStream) {
        // video tracks
        if (mView == null) {
            return;
        }

        if (mediaStream.videoTracks.size() == 0) {
            return;
        }
        List<VideoTrack> remoteVideoTracks = mediaStream.videoTracks;
        final VideoTrack remoteVideoTrack = remoteVideoTracks.get(0);
        Handler myHandler = new Handler(Looper.getMainLooper());
        // View calls are posted to the main looper because this method runs from the peer
        // connection observer, not from the UI thread.
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mView.setMirror(true);
                    // Uses the same EGL context as the decoder factory. No renderer events
                    // listener is passed.
                    mView.init(eglBaseContext, null);
                    mView.setEnableHardwareScaler(true);
                    mView.setVisibility(View.VISIBLE);
                    // Frames reach the view only after this sink is added, which happens after
                    // init, so the view is ready when the first frame arrives.
                    remoteVideoTrack.addSink(mView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Asks for an offer over UDP transport without a data channel, tagged with the current
     * subscriber id. The server's offer comes back through the sdp branch of onMessage.
     */
    protected void requestOffer() {
        String msg = "{requestOffer: \""+ mStreamName + "\", requestId: \"" + mSubscriberId + "\", transport: \"udp\", datachannel: false}";
        Log.d(TAG, "send() -> "+ msg);
        mWebSocketClient.send(msg);
    }

    /**
     * Draws 6 characters from the 62-character alphabet, giving ids such as "subscriber-aZ3kQ9". A
     * new Random is made for each character.
     */
    protected String generateSubscriberId() {
        String string = "";
        String characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int i = 0; i < 6; ++i) {
            int n = new Random().nextInt(characters.length());
            // nextInt returns 0 to 61, so substring(n, n + 1) always picks exactly one character.
            string += characters.substring(n, n + 1);
        }
        return "subscriber-"+ string;
    }

    protected void getStreamManagerEndpoint(VeldaNoConfiguration configuration, final StreamManagerService.OnRequestCallback callback) {
        // Passes the stream name and null to StreamManagerService.requestEdge. The result arrives
        // through the callback's onResponse or onError.
        StreamManagerService.requestEdge(configuration, mStreamName, null, callback);
    }

    protected URI generateURL(String host, String contextName, String requestId, boolean isSecure) {
        String query = contextName +"/?id="+ requestId;
        String socketUrl = "ws://" + host + ":" + "5080" + "/" + query;

        if (isSecure) {
            Log.d(TAG, "Socket URL: " + socketUrl);
            socketUrl = "wss://" + host + "/" + query;
        }

        try {
            return new URI(socketUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // Returned only when the URI fails to parse. setup then reports "Error: Invalid URL." and
        // does not retry.
        return null;
    }

    /**
     * onSubscriberStatus receives both raw status values and status-type codes from the socket.
     * onSubscriberError receives socket errors, the invalid-URL error and the unavailable error.
     */
    public interface OnRequestCallback {
        void onMetaDataMessage(String data, int serverTime);
        void onSubscriberError(String errorMessage);
        void onSubscriberStatus(String statusMessage);
    }


}
