/*
 * Declares the seven views of a day row showing SP and DP ranges, plus the static factories that
 * build a binding for list_item_ptt. The overloads without a component fill in DataBindingUtil's
 * default and delegate to the deprecated overloads. Those pass the layout id to ViewDataBinding,
 * so every path returns a subclass with all fields already set.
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
 * Data binding base for list_item_ptt, one day row of SP/DP ranges.
 */
public abstract class ListItemPttBinding extends ViewDataBinding {
  /**
   * ivMore and llMain are the only non-text views; the five TextViews carry the date and the two
   * title and value pairs.
   */
  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView tvDPTitle;

  @NonNull
  public final TextView tvDPValue;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSPTitle;

  @NonNull
  public final TextView tvSPValue;

  /**
   * Views arrive already found and in alphabetical name order; _localFieldCount is how many
   * observable fields the parent watches.
   */
  protected ListItemPttBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMore, LinearLayout llMain, TextView tvDPTitle, TextView tvDPValue,
      TextView tvDate, TextView tvSPTitle, TextView tvSPValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMore = ivMore;
    this.llMain = llMain;
    this.tvDPTitle = tvDPTitle;
    this.tvDPValue = tvDPValue;
    this.tvDate = tvDate;
    this.tvSPTitle = tvSPTitle;
    this.tvSPValue = tvSPValue;
  }

  /**
   * root supplies layout parameters, and attachToRoot decides whether the row is also added to it.
   */
  @NonNull
  public static ListItemPttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemPttBinding>inflateInternal(inflater, R.layout.list_item_ptt, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and never attaches, so the caller must add the returned root to a
   * container.
   */
  @NonNull
  public static ListItemPttBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemPttBinding>inflateInternal(inflater, R.layout.list_item_ptt, null, false, component);
  }

  /**
   * view must be the root of an inflated list_item_ptt layout; the result is cast to this type.
   */
  public static ListItemPttBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemPttBinding bind(@NonNull View view, @Nullable Object component) {
    // A view from a different layout fails at this cast instead of yielding a half-filled binding.
    return (ListItemPttBinding)bind(component, view, R.layout.list_item_ptt);
  }
}
