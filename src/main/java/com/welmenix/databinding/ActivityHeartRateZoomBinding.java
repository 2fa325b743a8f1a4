/*
 * Abstract data binding for the heart-rate zoom layout, which exposes its eight views as public
 * final fields set once by the constructor that a concrete subclass calls. The static inflate
 * overloads build R.layout.activity_heart_rate_zoom through ViewDataBinding.inflateInternal, and
 * the bind overloads wrap a view that is already inflated. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated ones that take it.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmenix.R;

public abstract class ActivityHeartRateZoomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivZoom;

  @NonNull
  public final RelativeLayout relToolbar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMainName;

  @NonNull
  public final TextView tvMeasure;

  @NonNull
  public final TextView tvSubName;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final LinearLayout weekGraphic;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks and goes straight to
   * ViewDataBinding; ActivityHeartRateZoomBindingImpl passes 0.
   */
  protected ActivityHeartRateZoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivZoom, RelativeLayout relToolbar, TextView tvDate, TextView tvMainName,
      TextView tvMeasure, TextView tvSubName, TextView tvValue, LinearLayout weekGraphic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivZoom = ivZoom;
    this.relToolbar = relToolbar;
    this.tvDate = tvDate;
    this.tvMainName = tvMainName;
    this.tvMeasure = tvMeasure;
    this.tvSubName = tvSubName;
    this.tvValue = tvValue;
    this.weekGraphic = weekGraphic;
  }

  @NonNull
  public static ActivityHeartRateZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHeartRateZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only supplies layout parameters unless attachToRoot is true, in which case the inflated
    // view is also added to it.
    return ViewDataBinding.<ActivityHeartRateZoomBinding>inflateInternal(inflater, R.layout.activity_heart_rate_zoom, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHeartRateZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHeartRateZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root view comes back detached and the caller must
    // place it.
    return ViewDataBinding.<ActivityHeartRateZoomBinding>inflateInternal(inflater, R.layout.activity_heart_rate_zoom, null, false, component);
  }

  public static ActivityHeartRateZoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHeartRateZoomBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind returns the binding for this layout id on view, and the cast assumes the
    // view was inflated from activity_heart_rate_zoom.
    return (ActivityHeartRateZoomBinding)bind(component, view, R.layout.activity_heart_rate_zoom);
  }
}
