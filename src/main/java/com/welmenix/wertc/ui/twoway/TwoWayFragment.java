package com.welmenix.wertc.ui.twoway;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.welmenix.R;
import com.welmenix.databinding.FragmentTwowayBinding;
import com.welmenix.wertc.model.VeldaNoConfiguration;
import com.welmenix.wertc.service.PublisherWebRTCClient;
import com.welmenix.wertc.service.SubscriberWebRTCClient;

import org.webrtc.SurfaceViewRenderer;

public class TwoWayFragment extends Fragment {

    private static String TAG = "TwoWayFragment";

    private FragmentTwowayBinding binding;

    /**
     * Lets a client pass user-facing messages back to this screen; startPublisher() routes them to
     * showToast().
     */
    public interface OnNotification {
        void ShowMessage(String message);
    }

    protected VeldaNoConfiguration configuration = VeldaNoConfiguration.getInstance();
    protected SurfaceViewRenderer mPublisherView;
    protected SurfaceViewRenderer mSubscriberView;
    protected PublisherWebRTCClient mPublisher;
    protected SubscriberWebRTCClient mSubscriber;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        TwoWayViewModel twoWayViewModel =
                new ViewModelProvider(this).get(TwoWayViewModel.class);

        binding = FragmentTwowayBinding.inflate(inflater, container, false);

        View root = binding.getRoot();
        mPublisherView = root.findViewById(R.id.publisherView);
        mSubscriberView = root.findViewById(R.id.subscriberView);
        // Manage general audio preferences: speakerphone on, communication mode.
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Clients are stopped before super.onDestroyView() while their target views still exist. A
        // shutdown already done in onPause leaves nulls, so this call does nothing then.
        shutdown();
        super.onDestroyView();
        binding = null;
    }

    /**
     * Start stream flow with Publisher then move to Subscriber, if applicable.
     */
    protected void startPublisher() {
        // Initialize the publisher client, passing in the context and target view to bind to.
        mPublisher = new PublisherWebRTCClient(getContext(), mPublisherView);
        // Initialize the client with configuration values.
        mPublisher.init(configuration, configuration.publishName, false);
        // Provide function for client to provide application with user notifications.
        mPublisher.setNotifier(new OnNotification() {
            @Override
            public void ShowMessage(String message) {
                showToast(message);
            }
        });
        // On start request made, provides two callbacks, an error handler with string argument for message and a status handler with string argument for message.
        // Status "NetStream.Publish.IsAvailable" starts the subscriber.
        mPublisher.start(new PublisherWebRTCClient.OnRequestCallback() {
            @Override
            public void onPublisherError(String message) {
                Log.e(TAG, message);
            }
            @Override
            public void onPublisherStatus(String message) {
                Log.d(TAG, "[Publisher:" + configuration.publishName + "] Status - " + message);
                // The subscriber is created only from this status, never directly from onResume.
                if (message.equals("NetStream.Publish.IsAvailable")) {
                  startSubscriber();
                }
            }
        });
    }

    /**
     * Start stream flow with Subscriber.
     */
    protected void startSubscriber() {
        // Initialize the subscriber client, passing in the context and target view to bind to.
        mSubscriber = new SubscriberWebRTCClient(getContext(), mSubscriberView);
        // Initialize the client with configuration values.
        mSubscriber.init(configuration, configuration.subscribeName);
        // On start request made, provides callbacks for errors, status messages and metadata messages.
        mSubscriber.start(new SubscriberWebRTCClient.OnRequestCallback() {
            @Override
            public void onSubscriberError(String message) {
                Log.e(TAG, message);
            }
            @Override
            public void onSubscriberStatus(String message) {
                Log.d(TAG, "[Subscriber:" + configuration.subscribeName + "?" + mSubscriber.getSubscriberId()  + "] Status - " + message);
            }
            @Override
            public void onMetaDataMessage(String metaData, int serverTime) {
              Log.d(TAG, "[Subscriber:" + configuration.subscribeName + "?" + mSubscriber.getSubscriberId()  + "] MetaData - " + metaData);
            }
        }, true);
    }

    /**
     * Shutdown subscription and publisher.
     */
    protected void shutdown() {
        // Subscriber stops before publisher. Fields are nulled so repeated calls from onPause and
        // onDestroyView never stop the same client twice.
        if (mSubscriber != null) {
            mSubscriber.stop();
            mSubscriber = null;
        }
        if (mPublisher != null) {
            mPublisher.stop();
            mPublisher = null;
        }
    }

    /**
     * A helper function to display a short toast notification on the UI thread.
     * @param message string to inject into notification view
     */
    protected void showToast(String message) {
        // The context is captured on the calling thread, and runOnUiThread posts the toast because
        // client callbacks may not arrive on the UI thread.
        final String text = message;
        final Context context = getContext();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        // Each resume creates fresh clients; onPause tears them down, so at most one publisher
        // pair exists at a time.
        startPublisher();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Clients stop before super.onPause(), so streams never keep running while the screen is
        // paused.
        shutdown();
        super.onPause();
    }
}
