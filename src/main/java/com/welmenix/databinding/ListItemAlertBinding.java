/*
 * Represents one alert list row, whose CheckBox and name TextView are exposed as public final
 * fields. The inflate overloads build the row from R.layout.list_item_alert through
 * ViewDataBinding.inflateInternal. The bind overloads attach to an existing row view. Each
 * overload falls back to DataBindingUtil.getDefaultComponent() when no component is given.
 * Instances come from the subclass through the protected constructor.
 */
package com.welmenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmenix.R;

/**
 * Data binding base for list_item_alert, one alert row with its check box.
 */
public abstract class ListItemAlertBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView tvName;

  /**
   * The subclass passes the CheckBox first and then the TextView.
   */
  protected ListItemAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.tvName = tvName;
  }

  @NonNull
  public static ListItemAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the list's parent with attachToRoot false gives the row the parent's layout
    // parameters without adding it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemAlertBinding>inflateInternal(inflater, R.layout.list_item_alert, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row's root gets no parent layout parameters.
    return ViewDataBinding.<ListItemAlertBinding>inflateInternal(inflater, R.layout.list_item_alert, null, false, component);
  }

  public static ListItemAlertBinding bind(@NonNull View view) {
    // Returns the binding for a row view that already exists.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemAlertBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemAlertBinding)bind(component, view, R.layout.list_item_alert);
  }
}
