/*
 * Exposes the login button and version label of activity_start as typed final fields. Static
 * factories inflate that layout or bind a tree already inflated from it. Each overload without a
 * component argument supplies the library's default component and calls its deprecated
 * counterpart, which names R.layout.activity_start. A concrete subclass assigns both fields once
 * in its constructor.
 */
package com.welmenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmenix.R;

/**
 * Data binding base for activity_start, the start screen: app version label and login button.
 */
public abstract class ActivityStartBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView tvAppVersion;

  /**
   * The button comes before the label because the parameters follow field-name order, not layout
   * order.
   */
  protected ActivityStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, TextView tvAppVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.tvAppVersion = tvAppVersion;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only lends layout parameters unless attachToRoot is true, in which case the tree is
    // added to it.
    return ViewDataBinding.<ActivityStartBinding>inflateInternal(inflater, R.layout.activity_start, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so the root's layout_* attributes are not resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStartBinding>inflateInternal(inflater, R.layout.activity_start, null, false, component);
  }

  public static ActivityStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStartBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing tree. It must come from activity_start, since that id governs the cast.
    return (ActivityStartBinding)bind(component, view, R.layout.activity_start);
  }
}
