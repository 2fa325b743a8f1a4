/*
 * Keeps typed handles on the eight views of activity_ptt_zoom: the title, the date, the zoom icon,
 * the SP and DP title and value labels, and the chart container. Static factories inflate that
 * layout or bind an existing tree from it. The overloads without a component argument add the
 * library's default component and defer to their deprecated forms, which name
 * R.layout.activity_ptt_zoom. A concrete subclass sets every final field once, when it is
 * constructed.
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

import com.welmenix.R;

/**
 * Data binding base for activity_ptt_zoom; the chart is added to weekGraphic in code.
 */
public abstract class ActivityPttZoomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivZoom;

  @NonNull
  public final TextView tvDPTitle;

  @NonNull
  public final TextView tvDPValue;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvSPTitle;

  @NonNull
  public final TextView tvSPValue;

  @NonNull
  public final LinearLayout weekGraphic;

  /**
   * The eight views are passed in field-name order, so tvDPTitle comes before tvDate and
   * tvMainTitle comes before tvSPTitle. A subclass must match that order, because several
   * parameters share the TextView type and the compiler cannot catch a swap.
   */
  protected ActivityPttZoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivZoom, TextView tvDPTitle, TextView tvDPValue, TextView tvDate,
      TextView tvMainTitle, TextView tvSPTitle, TextView tvSPValue, LinearLayout weekGraphic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivZoom = ivZoom;
    this.tvDPTitle = tvDPTitle;
    this.tvDPValue = tvDPValue;
    this.tvDate = tvDate;
    this.tvMainTitle = tvMainTitle;
    this.tvSPTitle = tvSPTitle;
    this.tvSPValue = tvSPValue;
    this.weekGraphic = weekGraphic;
  }

  @NonNull
  public static ActivityPttZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPttZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout parameters, and it becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<ActivityPttZoomBinding>inflateInternal(inflater, R.layout.activity_ptt_zoom, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPttZoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes have nothing to resolve against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPttZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPttZoomBinding>inflateInternal(inflater, R.layout.activity_ptt_zoom, null, false, component);
  }

  public static ActivityPttZoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPttZoomBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a tree that is already inflated. It must have come from activity_ptt_zoom, since that
    // id drives the cast.
    return (ActivityPttZoomBinding)bind(component, view, R.layout.activity_ptt_zoom);
  }
}
