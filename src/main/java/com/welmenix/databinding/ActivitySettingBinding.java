/*
 * Provides typed final fields for the back icon and three labels of activity_setting. It also has
 * static factories that inflate that layout or bind an existing tree from it. The overloads
 * without a component argument forward to their deprecated forms using the library's default
 * component. The deprecated forms pass R.layout.activity_setting to ViewDataBinding. A concrete
 * subclass fills all four fields once in its constructor.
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
 * Data binding base for activity_setting, the device settings screen; the two device labels carry
 * the add/remove state.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvAddGlucose;

  @NonNull
  public final TextView tvAddbpcuff;

  @NonNull
  public final TextView tvalert;

  /**
   * The parameters run in field-name order, with tvAddGlucose before tvAddbpcuff because uppercase
   * letters sort first. This is not the layout order, so a subclass must cast each view into the
   * right parameter.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, TextView tvAddGlucose, TextView tvAddbpcuff, TextView tvalert) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvAddGlucose = tvAddGlucose;
    this.tvAddbpcuff = tvAddbpcuff;
    this.tvalert = tvalert;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root lends layout parameters, and it receives the tree only when attachToRoot is true.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes go unresolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing tree, which must have been inflated from activity_setting for the cast to
    // hold.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
