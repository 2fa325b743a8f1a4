/*
 * Binds the two-way call layout by direct lookup. A FrameLayout root holds the publisher and
 * subscriber SurfaceViewRenderer views from org.webrtc, and both are kept as public final fields.
 * Both inflate overloads end in bind, which looks up publisherView and then subscriberView. It
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.welmenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmenix.R;

import org.webrtc.SurfaceViewRenderer;

/**
 * View binding for fragment_twoway: the publisher and subscriber WebRTC renderers.
 */
public final class FragmentTwowayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SurfaceViewRenderer publisherView;

  @NonNull
  public final SurfaceViewRenderer subscriberView;

  private FragmentTwowayBinding(@NonNull FrameLayout rootView,
      @NonNull SurfaceViewRenderer publisherView, @NonNull SurfaceViewRenderer subscriberView) {
    this.rootView = rootView;
    this.publisherView = publisherView;
    this.subscriberView = subscriberView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwowayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwowayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root, and any attaching happens below. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_twoway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwowayBinding bind(@NonNull View rootView) {
    // Holds the id being tried, so the message after a break names the missing renderer.
    int id;
    missingId: {
      id = R.id.publisherView;
      SurfaceViewRenderer publisherView = ViewBindings.findChildViewById(rootView, id);
      if (publisherView == null) {
        break missingId;
      }

      id = R.id.subscriberView;
      SurfaceViewRenderer subscriberView = ViewBindings.findChildViewById(rootView, id);
      if (subscriberView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new FragmentTwowayBinding((FrameLayout) rootView, publisherView, subscriberView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
