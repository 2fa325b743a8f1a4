/*
 * Types the views of the activity_forgot_password layout, including the binding of an included
 * layout held in EmailSet. Static inflate and bind methods create or attach a binding. The
 * overloads without a component fill in DataBindingUtil's default and forward to the overloads
 * with one. Unlike a plain view field, EmailSet is itself a binding, and the constructor links it
 * to this one so the two are rebound together.
 */
package com.welmenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmenix.R;

/**
 * Data binding base for activity_forgot_password, the forgot-password screen; EmailSet is the
 * binding of the included email field.
 */
public abstract class ActivityForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final ViewSubjectEdittxtSetBinding EmailSet;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView ivBack;

  /**
   * EmailSet is a complete binding for the included layout, built before this constructor runs and
   * passed in alongside the plain views.
   */
  protected ActivityForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewSubjectEdittxtSetBinding EmailSet, ImageView btnNext, ImageView ivBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.EmailSet = EmailSet;
    // Links the child binding to this one, so a rebind the child asks for is carried out as part
    // of this binding's rebind.
    setContainedBinding(this.EmailSet);
    this.btnNext = btnNext;
    this.ivBack = ivBack;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root or only measured against root's
    // layout parameters.
    return ViewDataBinding.<ActivityForgotPasswordBinding>inflateInternal(inflater, R.layout.activity_forgot_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the tree with no parent, so the caller must attach the returned root itself.
    return ViewDataBinding.<ActivityForgotPasswordBinding>inflateInternal(inflater, R.layout.activity_forgot_password, null, false, component);
  }

  public static ActivityForgotPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForgotPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_forgot_password, since the layout id
    // selects the binding built.
    return (ActivityForgotPasswordBinding)bind(component, view, R.layout.activity_forgot_password);
  }
}
