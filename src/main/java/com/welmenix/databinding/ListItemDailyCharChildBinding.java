/*
 * Declares the four text views of a per-reading child row and the static factories that produce a
 * binding for list_item_daily_char_child. The non-deprecated inflate and bind overloads fill in
 * DataBindingUtil's default component. They then forward to the deprecated overloads, which pass
 * the layout id to ViewDataBinding. Callers therefore get a concrete subclass whose constructor
 * has already resolved every field.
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
 * Data binding base for list_item_daily_char_child, one reading row of a day.
 */
public abstract class ListItemDailyCharChildBinding extends ViewDataBinding {
  /**
   * Each view field is final and is set once in the constructor from views the subclass has
   * already looked up.
   */
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMeasure;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  /**
   * _localFieldCount tells the parent how many observable fields to watch; the four views arrive
   * already resolved.
   */
  protected ListItemDailyCharChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvDate, TextView tvMeasure, TextView tvTitle,
      TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
    this.tvMeasure = tvMeasure;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  /**
   * root supplies layout parameters, and the new row is added to root only when attachToRoot is
   * true.
   */
  @NonNull
  public static ListItemDailyCharChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDailyCharChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which XML is inflated; the result is the matching subclass typed as this
    // base.
    return ViewDataBinding.<ListItemDailyCharChildBinding>inflateInternal(inflater, R.layout.list_item_daily_char_child, root, attachToRoot, component);
  }

  /**
   * Uses no parent and never attaches, so the caller must add the returned root to a container
   * itself.
   */
  @NonNull
  public static ListItemDailyCharChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDailyCharChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemDailyCharChildBinding>inflateInternal(inflater, R.layout.list_item_daily_char_child, null, false, component);
  }

  /**
   * view must be the root of an inflated list_item_daily_char_child layout; the result is cast to
   * this type.
   */
  public static ListItemDailyCharChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemDailyCharChildBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemDailyCharChildBinding)bind(component, view, R.layout.list_item_daily_char_child);
  }
}
