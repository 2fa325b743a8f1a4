/*
 * Declares the typed binding for the view_pwd_set layout on the data binding runtime: two final
 * view fields and static factories. The inflate and bind overloads that take no component fill in
 * DataBindingUtil's default component and forward to the deprecated overloads. Those overloads
 * call ViewDataBinding's inflateInternal or bind with this layout's ID. The class is abstract, so
 * the instance they return is a concrete subclass chosen by the runtime for that layout ID.
 */
package com.welmenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmenix.R;

public abstract class ViewPwdSetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnHidePwd;

  @NonNull
  public final EditText edtPassword;

  /**
   * _localFieldCount is handed to ViewDataBinding, which sizes its table of observed fields from
   * it. The subclass in this package passes 0.
   */
  protected ViewPwdSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnHidePwd, EditText edtPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHidePwd = btnHidePwd;
    this.edtPassword = edtPassword;
  }

  @NonNull
  public static ViewPwdSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPwdSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID tells the runtime which binding to create for the inflated tree. The explicit
    // type argument makes the result this abstract type.
    return ViewDataBinding.<ViewPwdSetBinding>inflateInternal(inflater, R.layout.view_pwd_set, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPwdSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPwdSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with a null parent and no attach, so the returned binding's root
    // is detached.
    return ViewDataBinding.<ViewPwdSetBinding>inflateInternal(inflater, R.layout.view_pwd_set, null, false, component);
  }

  public static ViewPwdSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPwdSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID selects the binding to build for view, and the result is cast back to this
    // type.
    return (ViewPwdSetBinding)bind(component, view, R.layout.view_pwd_set);
  }
}
