/*
 * Gives typed access to the views of the view_alert_two_button layout: a LinearLayout root with
 * the llGetData LinearLayout and five TextViews. Both inflate overloads build the tree and pass it
 * to bind, and a caller may also bind an existing tree. bind resolves all six child IDs before the
 * private constructor runs, so every instance has every field filled, and getRoot returns that
 * root.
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

public final class ViewAlertTwoButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llGetData;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Here the value view is a TextView, not an EditText as in the glucose and upload bindings, so
   * it shows text but does not take input.
   */
  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvYes;

  private ViewAlertTwoButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llGetData, @NonNull TextView tvDate, @NonNull TextView tvNo,
      @NonNull TextView tvTitle, @NonNull TextView tvValue, @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.llGetData = llGetData;
    this.tvDate = tvDate;
    this.tvNo = tvNo;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertTwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach. The root is returned detached, and its layout_*
    // attributes have no container to become layout params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlertTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is this layout's root, which bind searches
    // and casts. The parent only provides layout params.
    View root = inflater.inflate(R.layout.view_alert_two_button, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlertTwoButtonBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one ends the block and is reported.
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID whose findViewById
    // call returned null.
    missingId: {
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

      id = R.id.tvValue;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tvYes;
      TextView tvYes = rootView.findViewById(id);
      if (tvYes == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed. The passed view itself must be a LinearLayout, or
      // the cast throws ClassCastException.
      return new ViewAlertTwoButtonBinding((LinearLayout) rootView, llGetData, tvDate, tvNo, tvTitle,
          tvValue, tvYes);
    }
    // Example: if llGetData, tvDate and tvNo are found but tvTitle is not, id is R.id.tvTitle and
    // the message ends with its package:id/tvTitle name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
