/*
 * Gives typed access to the views of activity_heart_rate_child, and provides static inflate and
 * bind methods that return a binding for that layout. Inflating creates a new tree; binding wraps
 * one that already exists. Each method without a component argument supplies DataBindingUtil's
 * default and calls the version that takes one. The six view fields are final, including the
 * toolbar container relToolbar and the weekGraphic container, and they are assigned once when the
 * concrete binding is built.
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
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.R;

/**
 * Data binding base for activity_heart_rate_child, one day of readings; the chart is added to
 * weekGraphic in code.
 */
public abstract class ActivityHeartRateChildBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivZoom;

  /**
   * Holds the toolbar container itself, not just its child buttons, so calling code can change the
   * whole bar.
   */
  @NonNull
  public final RelativeLayout relToolbar;

  @NonNull
  public final RecyclerView rvDailyChar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final LinearLayout weekGraphic;

  /**
   * Takes views already found in the tree by the concrete subclass and stores each in its field.
   * _localFieldCount is forwarded unchanged.
   */
  protected ActivityHeartRateChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, ImageView ivZoom, RelativeLayout relToolbar,
      RecyclerView rvDailyChar, TextView tvDate, LinearLayout weekGraphic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivZoom = ivZoom;
    this.relToolbar = relToolbar;
    this.rvDailyChar = rvDailyChar;
    this.tvDate = tvDate;
    this.weekGraphic = weekGraphic;
  }

  @NonNull
  public static ActivityHeartRateChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; otherwise the same as the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHeartRateChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return ViewDataBinding.<ActivityHeartRateChildBinding>inflateInternal(inflater, R.layout.activity_heart_rate_child, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHeartRateChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHeartRateChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the result is detached and the caller attaches it.
    return ViewDataBinding.<ActivityHeartRateChildBinding>inflateInternal(inflater, R.layout.activity_heart_rate_child, null, false, component);
  }

  public static ActivityHeartRateChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHeartRateChildBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_heart_rate_child tree, since that layout id
    // selects the binding.
    return (ActivityHeartRateChildBinding)bind(component, view, R.layout.activity_heart_rate_child);
  }
}
