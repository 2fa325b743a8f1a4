/*
 * Gives typed access to the views of the view_alert_upload layout: a LinearLayout root holding an
 * EditText, a ScrollView and six TextViews. The inflate overloads build the tree and pass it to
 * bind, which can also be used on an existing tree. bind resolves the eight child IDs in order and
 * calls the private constructor only when every one is found, so each instance refers to a
 * complete set of views. getRoot returns the root the lookups searched.
 */
package com.welmenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmenix.R;

public final class ViewAlertUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtValue;

  /**
   * Although it shares its name with the LinearLayout fields of the other alert bindings, this
   * field is a ScrollView. bind assigns the lookup result to a ScrollView, so a different view
   * type under R.id.llGetData fails there with ClassCastException.
   */
  @NonNull
  public final ScrollView llGetData;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMeasure;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvYes;

  private ViewAlertUploadBinding(@NonNull LinearLayout rootView, @NonNull EditText edtValue,
      @NonNull ScrollView llGetData, @NonNull TextView tvDate, @NonNull TextView tvMeasure,
      @NonNull TextView tvNo, @NonNull TextView tvTitle, @NonNull TextView tvTitle2,
      @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.edtValue = edtValue;
    this.llGetData = llGetData;
    this.tvDate = tvDate;
    this.tvMeasure = tvMeasure;
    this.tvNo = tvNo;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root is detached and gets no container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlertUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the returned view is this layout's LinearLayout and not
    // the parent. The parent, if given, only shapes layout params.
    View root = inflater.inflate(R.layout.view_alert_upload, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlertUploadBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one ends the block and is reported.
    int id;
    // id is set before each lookup, so when a break exits the block it still names the view that
    // was not found.
    missingId: {
      id = R.id.edtValue;
      EditText edtValue = rootView.findViewById(id);
      if (edtValue == null) {
        break missingId;
      }

      id = R.id.llGetData;
      ScrollView llGetData = rootView.findViewById(id);
      if (llGetData == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMeasure;
      TextView tvMeasure = rootView.findViewById(id);
      if (tvMeasure == null) {
        break missingId;
      }

      id = R.id.tvNo;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tvYes;
      TextView tvYes = rootView.findViewById(id);
      if (tvYes == null) {
        break missingId;
      }

      // Needs all eight lookups to succeed, and the passed view itself must be a LinearLayout or
      // the cast throws ClassCastException.
      return new ViewAlertUploadBinding((LinearLayout) rootView, edtValue, llGetData, tvDate,
          tvMeasure, tvNo, tvTitle, tvTitle2, tvYes);
    }
    // Example: if edtValue, llGetData, tvDate and tvMeasure are found but tvNo is not, id is
    // R.id.tvNo and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
