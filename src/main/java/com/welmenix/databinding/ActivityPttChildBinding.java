/*
 * Holds typed references to the views of activity_ptt_child and provides static factories to
 * inflate that layout or bind a tree already inflated from it. The overloads without a component
 * argument fill in the library's default component and delegate to their deprecated forms. Those
 * forms pass R.layout.activity_ptt_child to ViewDataBinding. A concrete subclass assigns all five
 * final fields once in its constructor, and they never change afterwards.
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
 * Data binding base for activity_ptt_child, one day of SP/DP readings; the chart is added to
 * weekGraphic in code.
 */
public abstract class ActivityPttChildBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivZoom;

  @NonNull
  public final RecyclerView rvDailyChar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final LinearLayout weekGraphic;

  /**
   * The parameters follow field-name order: ivBack, ivZoom, rvDailyChar, tvDate, weekGraphic. A
   * subclass that passes its views in layout order would swap the two ImageViews.
   */
  protected ActivityPttChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivZoom, RecyclerView rvDailyChar, TextView tvDate,
      LinearLayout weekGraphic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivZoom = ivZoom;
    this.rvDailyChar = rvDailyChar;
    this.tvDate = tvDate;
    this.weekGraphic = weekGraphic;
  }

  @NonNull
  public static ActivityPttChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPttChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends its layout parameters. With true, the inflated tree
    // is added to root.
    return ViewDataBinding.<ActivityPttChildBinding>inflateInternal(inflater, R.layout.activity_ptt_child, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPttChildBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout_* attributes are not resolved against any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPttChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPttChildBinding>inflateInternal(inflater, R.layout.activity_ptt_child, null, false, component);
  }

  public static ActivityPttChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPttChildBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree that already exists rather than inflating a new copy. The view must come
    // from activity_ptt_child for the cast to hold.
    return (ActivityPttChildBinding)bind(component, view, R.layout.activity_ptt_child);
  }
}
