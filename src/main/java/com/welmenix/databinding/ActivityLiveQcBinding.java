/*
 * View binding for the live QC layout, whose root must be a RelativeLayout. inflate builds the
 * view tree from R.layout.activity_live_qc, and bind looks up each required child by id and hands
 * them all to the private constructor. The root is stored twice: as rootView, returned by getRoot,
 * and as the public container field. If any child is not found, bind throws instead of returning a
 * partly filled binding; the two video views are R5VideoView instances.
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
import com.veldano.streaming.view.R5VideoView;

public final class ActivityLiveQcBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; the same object is also the public container field.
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

  @NonNull
  public final ImageView reject;

  @NonNull
  public final RelativeLayout requestScreen;

  @NonNull
  public final ImageView stopLiveQC;

  @NonNull
  public final TextView stopLiveQC1;

  @NonNull
  public final ImageView swipeCamera;

  @NonNull
  public final TextView tvPublisherStatus;

  @NonNull
  public final TextView tvSubscribeStatus;

  @NonNull
  public final R5VideoView videoPreview;

  @NonNull
  public final R5VideoView videoView;

  private ActivityLiveQcBinding(@NonNull RelativeLayout rootView, @NonNull ImageView accept,
      @NonNull RelativeLayout container, @NonNull TextView description,
      @NonNull TextView labelPublisher, @NonNull TextView labelSubscriber,
      @NonNull LinearLayout linPubStatus, @NonNull LinearLayout linStatus,
      @NonNull RelativeLayout liveQC, @NonNull ImageView logo, @NonNull ImageView reject,
      @NonNull RelativeLayout requestScreen, @NonNull ImageView stopLiveQC,
      @NonNull TextView stopLiveQC1, @NonNull ImageView swipeCamera,
      @NonNull TextView tvPublisherStatus, @NonNull TextView tvSubscribeStatus,
      @NonNull R5VideoView videoPreview, @NonNull R5VideoView videoView) {
    this.rootView = rootView;
    this.accept = accept;
    this.container = container;
    this.description = description;
    this.labelPublisher = labelPublisher;
    this.labelSubscriber = labelSubscriber;
    this.linPubStatus = linPubStatus;
    this.linStatus = linStatus;
    this.liveQC = liveQC;
    this.logo = logo;
    this.reject = reject;
    this.requestScreen = requestScreen;
    this.stopLiveQC = stopLiveQC;
    this.stopLiveQC1 = stopLiveQC1;
    this.swipeCamera = swipeCamera;
    this.tvPublisherStatus = tvPublisherStatus;
    this.tvSubscribeStatus = tvSubscribeStatus;
    this.videoPreview = videoPreview;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveQcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveQcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards still lets parent supply
    // layout params. With attachToParent true, parent must be non-null, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_live_qc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even when the view was just added, so a missing id throws after the view is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLiveQcBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes id before its lookup, so when a view is missing the break leaves id naming
    // it. The checks run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.accept;
      ImageView accept = rootView.findViewById(id);
      if (accept == null) {
        break missingId;
      }

      // container is the root itself, so it needs no lookup and can never be missing, but the cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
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

      id = R.id.videoPreview;
      // findViewById is generic, so the result is cast to R5VideoView on assignment; a view with
      // this id but of another type throws ClassCastException rather than the missing-view error.
      R5VideoView videoPreview = rootView.findViewById(id);
      if (videoPreview == null) {
        break missingId;
      }

      id = R.id.videoView;
      R5VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the root is passed both as rootView
      // and, through container, as a field.
      return new ActivityLiveQcBinding((RelativeLayout) rootView, accept, container, description,
          labelPublisher, labelSubscriber, linPubStatus, linStatus, liveQC, logo, reject,
          requestScreen, stopLiveQC, stopLiveQC1, swipeCamera, tvPublisherStatus, tvSubscribeStatus,
          videoPreview, videoView);
    }
    // getResourceName gives the full package:type/entry name, so a missing description produces a
    // message ending in "id/description".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
