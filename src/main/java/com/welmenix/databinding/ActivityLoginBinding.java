/*
 * Abstract data binding for the login layout. Next to its button and text views, it holds two
 * nested bindings, EmailSet and PwdSet, typed with other binding classes of this package. A
 * concrete subclass passes all six to the constructor. The static inflate and bind overloads
 * create or attach the binding for R.layout.activity_login, forwarding the default component when
 * none is given.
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

public abstract class ActivityLoginBinding extends ViewDataBinding {
  /**
   * These two field names start with a capital letter, unlike the view fields, and callers must
   * use them exactly as written.
   */
  @NonNull
  public final ViewSubjectEdittxtSetBinding EmailSet;

  @NonNull
  public final ViewPwdSetBinding PwdSet;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final TextView tvForgot;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewSubjectEdittxtSetBinding EmailSet, ViewPwdSetBinding PwdSet, ImageView btnNext,
      TextView tvForgot, TextView txtSubtitle, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.EmailSet = EmailSet;
    this.PwdSet = PwdSet;
    this.btnNext = btnNext;
    this.tvForgot = tvForgot;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Each overload without a component ends in a deprecated overload, which does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view itself.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that the generic bind finds for activity_login on view.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
