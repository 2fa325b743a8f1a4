/*
 * View binding for the view_takeall layout. It holds the root LinearLayout along with seven
 * EditTexts, one ScrollView and five TextViews. inflate always goes through bind, and bind looks
 * each view up by id in a fixed order. All thirteen lookups must succeed before the private
 * constructor runs, so every public field is non-null. If any lookup fails, bind throws a
 * NullPointerException naming the first missing id.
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

public final class ViewTakeallBinding implements ViewBinding {
  /**
   * Whatever view bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtDiastolic;

  @NonNull
  public final EditText edtSystolic;

  @NonNull
  public final EditText edtValueBPCuffHR;

  @NonNull
  public final EditText edtValueGlucose;

  @NonNull
  public final EditText edtValueSpO2;

  @NonNull
  public final EditText edtValueTemp;

  @NonNull
  public final EditText edtValueWeight;

  @NonNull
  public final ScrollView llGetData;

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

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ViewTakeallBinding(@NonNull LinearLayout rootView, @NonNull EditText edtDiastolic,
      @NonNull EditText edtSystolic, @NonNull EditText edtValueBPCuffHR,
      @NonNull EditText edtValueGlucose, @NonNull EditText edtValueSpO2,
      @NonNull EditText edtValueTemp, @NonNull EditText edtValueWeight,
      @NonNull ScrollView llGetData, @NonNull TextView tvDate, @NonNull TextView tvNo,
      @NonNull TextView tvTitle, @NonNull TextView tvTitle2, @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.edtDiastolic = edtDiastolic;
    this.edtSystolic = edtSystolic;
    this.edtValueBPCuffHR = edtValueBPCuffHR;
    this.edtValueGlucose = edtValueGlucose;
    this.edtValueSpO2 = edtValueSpO2;
    this.edtValueTemp = edtValueTemp;
    this.edtValueWeight = edtValueWeight;
    this.llGetData = llGetData;
    this.tvDate = tvDate;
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
  public static ViewTakeallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the layout params of the root come from the layout without a
    // parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTakeallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout's own root, not
    // the parent. It is added to the parent by hand instead, which means attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_takeall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTakeallBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names the view that was missing.
    int id;
    // Each null lookup breaks out of this labelled block straight to the throw below, skipping
    // every later lookup.
    missingId: {
      id = R.id.edtDiastolic;
      EditText edtDiastolic = rootView.findViewById(id);
      if (edtDiastolic == null) {
        break missingId;
      }

      id = R.id.edtSystolic;
      EditText edtSystolic = rootView.findViewById(id);
      if (edtSystolic == null) {
        break missingId;
      }

      // The resource id keeps its underscore (edtValue_BPCuffHR) while the field name is
      // camel-cased; the same holds for the four fields after it.
      id = R.id.edtValue_BPCuffHR;
      EditText edtValueBPCuffHR = rootView.findViewById(id);
      if (edtValueBPCuffHR == null) {
        break missingId;
      }

      id = R.id.edtValue_glucose;
      EditText edtValueGlucose = rootView.findViewById(id);
      if (edtValueGlucose == null) {
        break missingId;
      }

      id = R.id.edtValue_SpO2;
      EditText edtValueSpO2 = rootView.findViewById(id);
      if (edtValueSpO2 == null) {
        break missingId;
      }

      id = R.id.edtValue_temp;
      EditText edtValueTemp = rootView.findViewById(id);
      if (edtValueTemp == null) {
        break missingId;
      }

      id = R.id.edtValue_weight;
      EditText edtValueWeight = rootView.findViewById(id);
      if (edtValueWeight == null) {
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

      // Reached only when all thirteen lookups returned views. The cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      return new ViewTakeallBinding((LinearLayout) rootView, edtDiastolic, edtSystolic,
          edtValueBPCuffHR, edtValueGlucose, edtValueSpO2, edtValueTemp, edtValueWeight, llGetData,
          tvDate, tvNo, tvTitle, tvTitle2, tvYes);
    }
    // getResourceName turns the int id into a readable name, so a missing tvYes gives a message
    // ending in id/tvYes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
