/*
 * Gives typed access to the views of the view_alert_choose_button layout: a LinearLayout root, the
 * llGetData LinearLayout and four TextViews. Both inflate overloads build the view tree and hand
 * it to bind, which also works on a tree the caller already has. bind resolves the five child IDs
 * and only then calls the private constructor, so every instance has all fields set.
 */
package com.welmenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmenix.R;

public final class ViewAlertChooseButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llGetData;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvHelpSupport;

  @NonNull
  public final TextView tvMedicalAss;

  @NonNull
  public final TextView tvTitle;

  private ViewAlertChooseButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llGetData, @NonNull TextView tvCancel,
      @NonNull TextView tvHelpSupport, @NonNull TextView tvMedicalAss, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llGetData = llGetData;
    this.tvCancel = tvCancel;
    this.tvHelpSupport = tvHelpSupport;
    this.tvMedicalAss = tvMedicalAss;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertChooseButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and no attach. The root comes back detached, with no container
    // to turn its layout_* attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlertChooseButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the inflater returns this layout's root for
    // bind to search; the parent, if any, only shapes the layout params. Attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.view_alert_choose_button, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlertChooseButtonBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one ends the block and is reported.
    int id;
    // Because id is set before each lookup, a break leaves the block with id still naming the view
    // that was not found.
    missingId: {
      id = R.id.llGetData;
      LinearLayout llGetData = rootView.findViewById(id);
      if (llGetData == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvHelpSupport;
      TextView tvHelpSupport = rootView.findViewById(id);
      if (tvHelpSupport == null) {
        break missingId;
      }

      id = R.id.tvMedicalAss;
      TextView tvMedicalAss = rootView.findViewById(id);
      if (tvMedicalAss == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // LinearLayout, even when all five children exist.
      return new ViewAlertChooseButtonBinding((LinearLayout) rootView, llGetData, tvCancel,
          tvHelpSupport, tvMedicalAss, tvTitle);
    }
    // Example: if llGetData and tvCancel are found but tvHelpSupport is not, id is
    // R.id.tvHelpSupport and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
