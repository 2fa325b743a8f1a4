/*
 * Declares the five text views of a single SP and DP reading row, plus the static factories that
 * produce a binding for list_item_ptt_child. Factories without a component use DataBindingUtil's
 * default component and forward to the deprecated forms. Those forms pass the layout id to
 * ViewDataBinding, so callers always receive a subclass whose constructor resolved every field.
 */
package com.welmenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmenix.R;

/**
 * Data binding base for list_item_ptt_child, one SP/DP reading row of a day.
 */
public abstract class ListItemPttChildBinding extends ViewDataBinding {
  /**
   * Each view field is final and is set once in the constructor.
   */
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
   * Parameters run in alphabetical field order; a subclass must match it, because all five are
   * TextViews and a swap would still compile.
   */
  protected ListItemPttChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDPTitle, TextView tvDPValue, TextView tvDate, TextView tvSPTitle,
      TextView tvSPValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDPTitle = tvDPTitle;
    this.tvDPValue = tvDPValue;
    this.tvDate = tvDate;
    this.tvSPTitle = tvSPTitle;
    this.tvSPValue = tvSPValue;
  }

  /**
   * root supplies layout parameters, and the row is attached only when attachToRoot is true.
   */
  @NonNull
  public static ListItemPttChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPttChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemPttChildBinding>inflateInternal(inflater, R.layout.list_item_ptt_child, root, attachToRoot, component);
  }

  /**
   * Uses no parent and does not attach, so the caller must add the returned root to a container.
   */
  @NonNull
  public static ListItemPttChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPttChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemPttChildBinding>inflateInternal(inflater, R.layout.list_item_ptt_child, null, false, component);
  }

  /**
   * view must be the root of an inflated list_item_ptt_child layout; the result is cast to this
   * type.
   */
  public static ListItemPttChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemPttChildBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast turns a view from another layout into an immediate failure.
    return (ListItemPttChildBinding)bind(component, view, R.layout.list_item_ptt_child);
  }
}
