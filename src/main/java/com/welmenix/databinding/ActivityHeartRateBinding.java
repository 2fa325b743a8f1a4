/*
 * Binds the views of the activity_heart_rate layout to typed final fields: a title block, a value
 * and measure pair, a container named weekGraphic, and a RecyclerView. The static inflate methods
 * build the tree and the bind methods wrap an existing one. Each overload without a component
 * supplies DataBindingUtil's default and calls the fuller form. No variables are declared, so the
 * fields exist only to give calling code direct access to these views.
 */
package com.welmenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.R;

/**
 * Data binding base for activity_heart_rate; the chart is added to weekGraphic in code.
 */
public abstract class ActivityHeartRateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvDailyChar;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvMeasure;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvValue;

  /**
   * Filled from the view with id week_graphic; the underscore form of the id becomes this
   * camel-case field name.
   */
  @NonNull
  public final LinearLayout weekGraphic;

  /**
   * The subclass passes the views in this parameter order, which need not follow their order in
   * the layout. _localFieldCount goes straight to ViewDataBinding.
   */
  protected ActivityHeartRateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RecyclerView rvDailyChar, TextView tvMainTitle, TextView tvMeasure,
      TextView tvSubTitle, TextView tvValue, LinearLayout weekGraphic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvDailyChar = rvDailyChar;
    this.tvMainTitle = tvMainTitle;
    this.tvMeasure = tvMeasure;
    this.tvSubTitle = tvSubTitle;
    this.tvValue = tvValue;
    this.weekGraphic = weekGraphic;
  }

  @NonNull
  public static ActivityHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree joins root; with false, root supplies only layout
    // parameters.
    return ViewDataBinding.<ActivityHeartRateBinding>inflateInternal(inflater, R.layout.activity_heart_rate, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHeartRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the tree is returned detached.
    return ViewDataBinding.<ActivityHeartRateBinding>inflateInternal(inflater, R.layout.activity_heart_rate, null, false, component);
  }

  public static ActivityHeartRateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHeartRateBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding to build for view, so the cast relies on view having been
    // inflated from activity_heart_rate.
    return (ActivityHeartRateBinding)bind(component, view, R.layout.activity_heart_rate);
  }
}
