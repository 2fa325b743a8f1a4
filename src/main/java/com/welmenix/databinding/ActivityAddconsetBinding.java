/*
 * Holds the typed handles for the views of the activity_addconset layout, along with the static
 * entry points that create a binding for it. A caller either inflates a fresh tree through an
 * inflate overload or wraps a tree that already exists through bind. Each overload without a
 * component argument passes DataBindingUtil's default component to the overload that takes one.
 * The six final view fields are set once, in the constructor, by the concrete subclass, and they
 * do not change for the life of the binding.
 */
package com.welmenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmenix.R;

/**
 * Data binding base for activity_addconset, the consult note screen.
 */
public abstract class ActivityAddconsetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnSpeak;

  @NonNull
  public final EditText edtdesc;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvdone;

  @NonNull
  public final TextView tvpname;

  @NonNull
  public final TextView tvtime;

  /**
   * The views arrive already located in the inflated tree. _localFieldCount is the number of
   * observable fields the subclass tracks, and it goes unchanged to ViewDataBinding.
   */
  protected ActivityAddconsetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnSpeak, EditText edtdesc, ImageView ivBack, TextView tvdone, TextView tvpname,
      TextView tvtime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSpeak = btnSpeak;
    this.edtdesc = edtdesc;
    this.ivBack = ivBack;
    this.tvdone = tvdone;
    this.tvpname = tvpname;
    this.tvtime = tvtime;
  }

  @NonNull
  public static ActivityAddconsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, so behaviour differs from the four-argument form only in
    // that one argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddconsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the new tree is added to root. If it is false, root only supplies
    // layout parameters, as with LayoutInflater.
    return ViewDataBinding.<ActivityAddconsetBinding>inflateInternal(inflater, R.layout.activity_addconset, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddconsetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddconsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned tree is detached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<ActivityAddconsetBinding>inflateInternal(inflater, R.layout.activity_addconset, null, false, component);
  }

  public static ActivityAddconsetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddconsetBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for view, and the cast assumes view
    // is the root of an activity_addconset tree.
    return (ActivityAddconsetBinding)bind(component, view, R.layout.activity_addconset);
  }
}
