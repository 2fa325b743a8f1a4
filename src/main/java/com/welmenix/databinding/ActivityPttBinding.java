/*
 * Exposes the views of the activity_ptt layout as typed final fields, and offers static factories
 * that either inflate that layout or wrap a view tree that is already inflated. Each overload
 * without a component argument forwards to its deprecated twin using the library's default
 * component. The twin then hands the layout id and parent options to ViewDataBinding. A concrete
 * subclass fills every field once, in its constructor, and the fields are final, so they keep
 * those views for the life of the binding.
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
 * Data binding base for activity_ptt; the SP/DP chart is added to weekGraphic in code.
 */
public abstract class ActivityPttBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvDailyChar;

  @NonNull
  public final TextView tvDPValue;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvSPValue;

  @NonNull
  public final LinearLayout weekGraphic;

  /**
   * The views arrive ordered by field name, not by their position in the layout. A subclass must
   * therefore cast each looked-up view into the matching slot. _localFieldCount tells the base
   * class how many observable fields it has to track.
   */
  protected ActivityPttBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RecyclerView rvDailyChar, TextView tvDPValue, TextView tvMainTitle,
      TextView tvSPValue, LinearLayout weekGraphic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvDailyChar = rvDailyChar;
    this.tvDPValue = tvDPValue;
    this.tvMainTitle = tvMainTitle;
    this.tvSPValue = tvSPValue;
    this.weekGraphic = weekGraphic;
  }

  @NonNull
  public static ActivityPttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_ptt and returns the binding for the new tree.
    // When attachToRoot is false, root only supplies layout parameters and the view is not added
    // to it.
    return ViewDataBinding.<ActivityPttBinding>inflateInternal(inflater, R.layout.activity_ptt, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPttBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The layout root's layout_* attributes then
    // have no parent to resolve against, so use the three-argument form when a container is known.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPttBinding>inflateInternal(inflater, R.layout.activity_ptt, null, false, component);
  }

  public static ActivityPttBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPttBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a tree already inflated from activity_ptt instead of creating a new one. The layout id
    // passed here is what the cast relies on.
    return (ActivityPttBinding)bind(component, view, R.layout.activity_ptt);
  }
}
