/*
 * Exposes the dashboard layout's seven views (search field, five toolbar icons and the patient
 * RecyclerView) as public final fields, with static ways to create the binding. The inflate
 * overloads inflate R.layout.fragment_dashboard through ViewDataBinding.inflateInternal. The bind
 * overloads attach to a view that was already inflated from that layout. Every overload without a
 * component argument uses DataBindingUtil.getDefaultComponent(). Only a subclass can build an
 * instance, through the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.R;

/**
 * Data binding base for fragment_dashboard, the patient dashboard: toolbar icons, search field and
 * patient list.
 */
public abstract class FragmentDashboardBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivLogout;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivsettings;

  @NonNull
  public final RecyclerView rvPatient;

  /**
   * The five ImageView parameters share one type. Swapping two of them in the subclass's call
   * would still compile but would bind the wrong icons, so the subclass must keep this
   * alphabetical order.
   */
  protected FragmentDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtSearch, ImageView ivCall, ImageView ivLogout, ImageView ivQr, ImageView ivRefresh,
      ImageView ivsettings, RecyclerView rvPatient) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtSearch = edtSearch;
    this.ivCall = ivCall;
    this.ivLogout = ivLogout;
    this.ivQr = ivQr;
    this.ivRefresh = ivRefresh;
    this.ivsettings = ivsettings;
    this.rvPatient = rvPatient;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root. With false, root is used only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, R.layout.fragment_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and carries no parent layout
    // parameters.
    return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, R.layout.fragment_dashboard, null, false, component);
  }

  public static FragmentDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from fragment_dashboard.
    return (FragmentDashboardBinding)bind(component, view, R.layout.fragment_dashboard);
  }
}
