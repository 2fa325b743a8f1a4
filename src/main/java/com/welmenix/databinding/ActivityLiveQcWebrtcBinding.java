/*
 * View binding for the WebRTC live QC layout, whose root must be a RelativeLayout. inflate builds
 * R.layout.activity_live_qc_webrtc, bind finds each required child by id, and the private
 * constructor stores them as public final fields. Besides the status labels and buttons, it holds
 * two org.webrtc SurfaceViewRenderer views, publisherView and subscriberView, and a speaker group
 * with on and off icons. bind either returns a complete binding or throws, naming the first id it
 * could not find.
 */
package com.welmenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmenix.R;

import org.webrtc.SurfaceViewRenderer;

public final class ActivityLiveQcWebrtcBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same root object is also stored in container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView accept;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imgSpeakerOff;

  @NonNull
  public final ImageView imgSpeakerOn;

  @NonNull
  public final TextView labelPublisher;

  @NonNull
  public final TextView labelSubscriber;

  @NonNull
  public final LinearLayout linPubStatus;

  @NonNull
  public final LinearLayout linStatus;

  @NonNull
  public final RelativeLayout liveQC;

  @NonNull
  public final ImageView logo;

  /**
   * Both renderers are plain view references here; this class only locates them and does no
   * renderer setup.
   */
  @NonNull
  public final SurfaceViewRenderer publisherView;

  @NonNull
  public final ImageView reject;

  @NonNull
  public final RelativeLayout requestScreen;

  @NonNull
  public final RelativeLayout rlSpeaker;

  @NonNull
  public final ImageView stopLiveQC;

  @NonNull
  public final TextView stopLiveQC1;

  @NonNull
  public final SurfaceViewRenderer subscriberView;

  @NonNull
  public final ImageView swipeCamera;

  @NonNull
  public final TextView tvPublisherStatus;

  @NonNull
  public final TextView tvSubscribeStatus;

  private ActivityLiveQcWebrtcBinding(@NonNull RelativeLayout rootView, @NonNull ImageView accept,
      @NonNull RelativeLayout container, @NonNull TextView description,
      @NonNull ImageView imgSpeakerOff, @NonNull ImageView imgSpeakerOn,
      @NonNull TextView labelPublisher, @NonNull TextView labelSubscriber,
      @NonNull LinearLayout linPubStatus, @NonNull LinearLayout linStatus,
      @NonNull RelativeLayout liveQC, @NonNull ImageView logo,
      @NonNull SurfaceViewRenderer publisherView, @NonNull ImageView reject,
      @NonNull RelativeLayout requestScreen, @NonNull RelativeLayout rlSpeaker,
      @NonNull ImageView stopLiveQC, @NonNull TextView stopLiveQC1,
      @NonNull SurfaceViewRenderer subscriberView, @NonNull ImageView swipeCamera,
      @NonNull TextView tvPublisherStatus, @NonNull TextView tvSubscribeStatus) {
    this.rootView = rootView;
    this.accept = accept;
    this.container = container;
    this.description = description;
    this.imgSpeakerOff = imgSpeakerOff;
    this.imgSpeakerOn = imgSpeakerOn;
    this.labelPublisher = labelPublisher;
    this.labelSubscriber = labelSubscriber;
    this.linPubStatus = linPubStatus;
    this.linStatus = linStatus;
    this.liveQC = liveQC;
    this.logo = logo;
    this.publisherView = publisherView;
    this.reject = reject;
    this.requestScreen = requestScreen;
    this.rlSpeaker = rlSpeaker;
    this.stopLiveQC = stopLiveQC;
    this.stopLiveQC1 = stopLiveQC1;
    this.subscriberView = subscriberView;
    this.swipeCamera = swipeCamera;
    this.tvPublisherStatus = tvPublisherStatus;
    this.tvSubscribeStatus = tvSubscribeStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveQcWebrtcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveQcWebrtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand, so parent still supplies layout params.
    // With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_live_qc_webrtc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, the view has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLiveQcWebrtcBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id pointing at the first missing
    // view. The checks run in field order, so if both img_speaker_off and rl_speaker are missing,
    // only img_speaker_off is named.
    missingId: {
      id = R.id.accept;
      ImageView accept = rootView.findViewById(id);
      if (accept == null) {
        break missingId;
      }

      // The root doubles as container without a lookup, and the cast fails with ClassCastException
      // when the layout root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      // Resource ids with underscores, such as img_speaker_off and rl_speaker, are read into
      // camelCase fields; renaming the id on one side alone makes the R.id reference fail to
      // compile.
      id = R.id.img_speaker_off;
      ImageView imgSpeakerOff = rootView.findViewById(id);
      if (imgSpeakerOff == null) {
        break missingId;
      }

      id = R.id.img_speaker_on;
      ImageView imgSpeakerOn = rootView.findViewById(id);
      if (imgSpeakerOn == null) {
        break missingId;
      }

      id = R.id.labelPublisher;
      TextView labelPublisher = rootView.findViewById(id);
      if (labelPublisher == null) {
        break missingId;
      }

      id = R.id.labelSubscriber;
      TextView labelSubscriber = rootView.findViewById(id);
      if (labelSubscriber == null) {
        break missingId;
      }

      id = R.id.linPubStatus;
      LinearLayout linPubStatus = rootView.findViewById(id);
      if (linPubStatus == null) {
        break missingId;
      }

      id = R.id.linStatus;
      LinearLayout linStatus = rootView.findViewById(id);
      if (linStatus == null) {
        break missingId;
      }

      id = R.id.liveQC;
      RelativeLayout liveQC = rootView.findViewById(id);
      if (liveQC == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.publisherView;
      // The generic findViewById result is cast to SurfaceViewRenderer on assignment, so a view
      // with this id but of another type throws ClassCastException, not the missing-view error.
      SurfaceViewRenderer publisherView = rootView.findViewById(id);
      if (publisherView == null) {
        break missingId;
      }

      id = R.id.reject;
      ImageView reject = rootView.findViewById(id);
      if (reject == null) {
        break missingId;
      }

      id = R.id.requestScreen;
      RelativeLayout requestScreen = rootView.findViewById(id);
      if (requestScreen == null) {
        break missingId;
      }

      id = R.id.rl_speaker;
      RelativeLayout rlSpeaker = rootView.findViewById(id);
      if (rlSpeaker == null) {
        break missingId;
      }

      id = R.id.stopLiveQC;
      ImageView stopLiveQC = rootView.findViewById(id);
      if (stopLiveQC == null) {
        break missingId;
      }

      id = R.id.stopLiveQC1;
      TextView stopLiveQC1 = rootView.findViewById(id);
      if (stopLiveQC1 == null) {
        break missingId;
      }

      id = R.id.subscriberView;
      SurfaceViewRenderer subscriberView = rootView.findViewById(id);
      if (subscriberView == null) {
        break missingId;
      }

      id = R.id.swipeCamera;
      ImageView swipeCamera = rootView.findViewById(id);
      if (swipeCamera == null) {
        break missingId;
      }

      id = R.id.tvPublisherStatus;
      TextView tvPublisherStatus = rootView.findViewById(id);
      if (tvPublisherStatus == null) {
        break missingId;
      }

      id = R.id.tvSubscribeStatus;
      TextView tvSubscribeStatus = rootView.findViewById(id);
      if (tvSubscribeStatus == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the root object is passed twice, as
      // rootView and as container.
      return new ActivityLiveQcWebrtcBinding((RelativeLayout) rootView, accept, container,
          description, imgSpeakerOff, imgSpeakerOn, labelPublisher, labelSubscriber, linPubStatus,
          linStatus, liveQC, logo, publisherView, reject, requestScreen, rlSpeaker, stopLiveQC,
          stopLiveQC1, subscriberView, swipeCamera, tvPublisherStatus, tvSubscribeStatus);
    }
    // getResourceName returns package:type/entry, so a missing rl_speaker produces a message
    // ending in "id/rl_speaker"; the exception is a NullPointerException even though nothing null
    // was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
