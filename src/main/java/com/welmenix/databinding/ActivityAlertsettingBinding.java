/*
 * Exposes the toolbar views and the alert list of the activity_alertsetting layout as typed
 * fields, and offers the usual static ways to obtain a binding. The inflate overloads build a new
 * tree from the layout. The bind overloads wrap a view that has already been inflated. The shorter
 * overload of each pair supplies DataBindingUtil's default component and defers to the longer one.
 * The four view fields are final and are set only by the subclass constructor, which finds them in
 * the tree first.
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
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.R;

/**
 * Data binding base for activity_alertsetting, the alert settings screen: toolbar actions and the
 * alert list.
 */
public abstract class ActivityAlertsettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivsetting;

  @NonNull
  public final RecyclerView rvPatient;

  @NonNull
  public final TextView tvdone;

  /**
   * Called by the concrete subclass with views it has already pulled from the tree. Passing
   * _localFieldCount up sizes the base class's tracking of observable fields.
   */
  protected ActivityAlertsettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivsetting, RecyclerView rvPatient, TextView tvdone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivsetting = ivsetting;
    this.rvPatient = rvPatient;
    this.tvdone = tvdone;
  }

  @NonNull
  public static ActivityAlertsettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so this form and the four-argument form build the same kind
    // of binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlertsettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters; with true, the tree becomes a
    // child of root.
    return ViewDataBinding.<ActivityAlertsettingBinding>inflateInternal(inflater, R.layout.activity_alertsetting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAlertsettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlertsettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent at all, leaving the caller to attach the returned root view.
    return ViewDataBinding.<ActivityAlertsettingBinding>inflateInternal(inflater, R.layout.activity_alertsetting, null, false, component);
  }

  public static ActivityAlertsettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlertsettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves a binding for a tree that is already inflated. The cast relies on view having come
    // from activity_alertsetting.
    return (ActivityAlertsettingBinding)bind(component, view, R.layout.activity_alertsetting);
  }
}
