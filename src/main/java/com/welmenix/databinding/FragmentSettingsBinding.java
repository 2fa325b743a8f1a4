/*
 * Binds the settings layout by plain view lookup rather than data binding. It finds the endpoint,
 * publisher and subscriber text fields, the two switches and the version label under a
 * LinearLayout root, and keeps them as public final fields. Both inflate paths end in bind, which
 * checks every required id before it builds the object. A missing view is reported by its resource
 * name in a NullPointerException, so the failure does not surface later as a null field.
 */
package com.welmenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmenix.R;

/**
 * View binding for fragment_settings: the WebRTC connection form.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * getRoot returns this view, which is the view a caller places on screen.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText endpointField;

  @NonNull
  public final EditText publisherField;

  @NonNull
  public final Switch secureSwitch;

  @NonNull
  public final Switch smSwitch;

  @NonNull
  public final EditText subscriberField;

  @NonNull
  public final TextView versionField;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull EditText endpointField,
      @NonNull EditText publisherField, @NonNull Switch secureSwitch, @NonNull Switch smSwitch,
      @NonNull EditText subscriberField, @NonNull TextView versionField) {
    this.rootView = rootView;
    this.endpointField = endpointField;
    this.publisherField = publisherField;
    this.secureSwitch = secureSwitch;
    this.smSwitch = smSwitch;
    this.subscriberField = subscriberField;
    this.versionField = versionField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout root itself, which bind needs;
    // with true it would return parent instead.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the view that was missing.
    int id;
    // Each lookup breaks out at the first missing view, which skips the constructor and falls
    // through to the error below.
    missingId: {
      id = R.id.endpointField;
      EditText endpointField = ViewBindings.findChildViewById(rootView, id);
      if (endpointField == null) {
        break missingId;
      }

      id = R.id.publisherField;
      EditText publisherField = ViewBindings.findChildViewById(rootView, id);
      if (publisherField == null) {
        break missingId;
      }

      id = R.id.secureSwitch;
      Switch secureSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secureSwitch == null) {
        break missingId;
      }

      id = R.id.smSwitch;
      Switch smSwitch = ViewBindings.findChildViewById(rootView, id);
      if (smSwitch == null) {
        break missingId;
      }

      id = R.id.subscriberField;
      EditText subscriberField = ViewBindings.findChildViewById(rootView, id);
      if (subscriberField == null) {
        break missingId;
      }

      id = R.id.versionField;
      TextView versionField = ViewBindings.findChildViewById(rootView, id);
      if (versionField == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentSettingsBinding((LinearLayout) rootView, endpointField, publisherField,
          secureSwitch, smSwitch, subscriberField, versionField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without secureSwitch passes the first two lookups and breaks at the
    // third, so the message carries that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
