/*
 * Gives typed access to the views of the view_alert_glucose layout: a LinearLayout root holding an
 * EditText, the llGetData LinearLayout and four TextViews. The inflate overloads build the tree
 * and pass it to bind, which can also be called on an existing tree. bind resolves all six child
 * IDs before it calls the private constructor, so an instance never has a missing view, and
 * getRoot returns the root the lookups ran under.
 */
package com.welmenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmenix.R;

public final class ViewAlertGlucoseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only editable child; bind looks it up first, so a layout lacking it is reported before any
   * other missing view.
   */
  @NonNull
  public final EditText edtValue;

  @NonNull
  public final LinearLayout llGetData;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYes;

  private ViewAlertGlucoseBinding(@NonNull LinearLayout rootView, @NonNull EditText edtValue,
      @NonNull LinearLayout llGetData, @NonNull TextView tvDate, @NonNull TextView tvNo,
      @NonNull TextView tvTitle, @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.edtValue = edtValue;
    this.llGetData = llGetData;
    this.tvDate = tvDate;
    this.tvNo = tvNo;
    this.tvTitle = tvTitle;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertGlucoseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached and gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlertGlucoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater returns this layout's root and not the parent.
    // That is the view bind must search and cast.
    View root = inflater.inflate(R.layout.view_alert_glucose, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlertGlucoseBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one ends the block and is reported.
    int id;
    // id is updated before every lookup. After a break it therefore names the view that
    // findViewById returned null for, which the lines after the block report.
    missingId: {
      id = R.id.edtValue;
      EditText edtValue = rootView.findViewById(id);
      if (edtValue == null) {
        break missingId;
      }

      id = R.id.llGetData;
      LinearLayout llGetData = rootView.findViewById(id);
      if (llGetData == null) {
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

      id = R.id.tvYes;
      TextView tvYes = rootView.findViewById(id);
      if (tvYes == null) {
        break missingId;
      }

      // Needs all six lookups to succeed, and the given view itself must be a LinearLayout or the
      // cast throws ClassCastException.
      return new ViewAlertGlucoseBinding((LinearLayout) rootView, edtValue, llGetData, tvDate,
          tvNo, tvTitle, tvYes);
    }
    // Example: if edtValue and llGetData are found but tvDate is not, id is R.id.tvDate and
    // getResourceName supplies its package:id/tvDate name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
