/*
 * Declares the notification row's icon and two text views, plus the static factories that build a
 * binding for list_item_notification. The inflate and bind forms without a component fetch
 * DataBindingUtil's default component. They then delegate to the deprecated forms, which hand the
 * layout id to ViewDataBinding, so every path yields a subclass with all three fields set.
 */
package com.welmenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmenix.R;

/**
 * Data binding base for list_item_notification, one notification row.
 */
public abstract class ListItemNotificationBinding extends ViewDataBinding {
  /**
   * Set once from the subclass constructor and final afterwards, like tvBody and tvDate.
   */
  @NonNull
  public final ImageView ivNote;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvDate;

  /**
   * The three views arrive already found in the inflated tree; _localFieldCount is the number of
   * observable fields the parent watches.
   */
  protected ListItemNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivNote, TextView tvBody, TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNote = ivNote;
    this.tvBody = tvBody;
    this.tvDate = tvDate;
  }

  /**
   * root supplies layout parameters, and attachToRoot decides whether the row is also added to it.
   */
  @NonNull
  public static ListItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemNotificationBinding>inflateInternal(inflater, R.layout.list_item_notification, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the returned root must be added to a container
   * by the caller.
   */
  @NonNull
  public static ListItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemNotificationBinding>inflateInternal(inflater, R.layout.list_item_notification, null, false, component);
  }

  /**
   * view must be the root of an inflated list_item_notification layout; the result is cast to this
   * type.
   */
  public static ListItemNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result, so a view from another layout fails here rather than later.
    return (ListItemNotificationBinding)bind(component, view, R.layout.list_item_notification);
  }
}
