/*
 * Provides typed access to the bottom tab views of the activity_main layout. Each tab has three
 * views: a LinearLayout container, an icon, and a label. Static inflate methods create the tree,
 * bind methods wrap an existing one, and each overload without a component uses DataBindingUtil's
 * default and delegates to the fuller overload. The six view fields are final and set once by the
 * concrete subclass's constructor.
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
 * Data binding base for activity_main, the main shell: the two bottom tabs (the fragment container
 * is looked up by id).
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMenuDashboard;

  @NonNull
  public final ImageView ivMenuNotification;

  /**
   * The container for the dashboard tab, which holds ivMenuDashboard and tvMenuDashboard.
   */
  @NonNull
  public final LinearLayout llMenuDashboard;

  @NonNull
  public final LinearLayout llMenuNotification;

  @NonNull
  public final TextView tvMenuDashboard;

  @NonNull
  public final TextView tvMenuNotification;

  /**
   * Tab views arrive already located, grouped by kind (icons, containers, labels) rather than by
   * tab. _localFieldCount is passed through to ViewDataBinding.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMenuDashboard, ImageView ivMenuNotification, LinearLayout llMenuDashboard,
      LinearLayout llMenuNotification, TextView tvMenuDashboard, TextView tvMenuNotification) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMenuDashboard = ivMenuDashboard;
    this.ivMenuNotification = ivMenuNotification;
    this.llMenuDashboard = llMenuDashboard;
    this.llMenuNotification = llMenuNotification;
    this.tvMenuDashboard = tvMenuDashboard;
    this.tvMenuNotification = tvMenuNotification;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component, so it behaves like the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root contributes only layout parameters; if true, the tree is
    // added to it.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the caller must attach the returned root.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses the binding built for view, and the cast expects view to come from
    // activity_main.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
