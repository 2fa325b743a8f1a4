/*
 * Gives typed access to the views of its layout resource: a RelativeLayout root with three
 * EditTexts and five TextViews. The inflate overloads build that tree and hand it to bind, and
 * bind can also be called directly on an existing tree. bind resolves the eight child IDs in a
 * fixed order and constructs the binding only when every one is present, so each field of an
 * instance refers to a live view. getRoot returns the root under which the lookups ran.
 */
package com.welmenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmenix.R;

public final class ViewAlertOmronHrBpBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots of the other alert bindings, this root is a RelativeLayout.
   * bind's cast requires exactly that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three EditTexts are looked up first, in the order edtDiastolic, edtHeartRate, edtSystolic.
   * A layout missing several of them reports edtDiastolic first.
   */
  @NonNull
  public final EditText edtDiastolic;

  @NonNull
  public final EditText edtHeartRate;

  @NonNull
  public final EditText edtSystolic;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvYes;

  private ViewAlertOmronHrBpBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edtDiastolic, @NonNull EditText edtHeartRate, @NonNull EditText edtSystolic,
      @NonNull TextView tvDate, @NonNull TextView tvNo, @NonNull TextView tvTitle,
      @NonNull TextView tvTitle2, @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.edtDiastolic = edtDiastolic;
    this.edtHeartRate = edtHeartRate;
    this.edtSystolic = edtSystolic;
    this.tvDate = tvDate;
    this.tvNo = tvNo;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertOmronHrBpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is returned detached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlertOmronHrBpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is this layout's RelativeLayout, not the
    // parent. bind's cast and lookups depend on that.
    View root = inflater.inflate(R.layout.view_alert_omron_hr_bp, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlertOmronHrBpBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one ends the block and is reported.
    int id;
    // id is assigned before each of the eight lookups, so when a break exits the block it still
    // holds the ID that was not found.
    missingId: {
      id = R.id.edtDiastolic;
      EditText edtDiastolic = rootView.findViewById(id);
      if (edtDiastolic == null) {
        break missingId;
      }

      id = R.id.edtHeartRate;
      EditText edtHeartRate = rootView.findViewById(id);
      if (edtHeartRate == null) {
        break missingId;
      }

      id = R.id.edtSystolic;
      EditText edtSystolic = rootView.findViewById(id);
      if (edtSystolic == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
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

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // passed view is not a RelativeLayout.
      return new ViewAlertOmronHrBpBinding((RelativeLayout) rootView, edtDiastolic, edtHeartRate,
          edtSystolic, tvDate, tvNo, tvTitle, tvTitle2, tvYes);
    }
    // Example: if the three EditTexts and tvDate are found but tvNo is not, id is R.id.tvNo and
    // the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
