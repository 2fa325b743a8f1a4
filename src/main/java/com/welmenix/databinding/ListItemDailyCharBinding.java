/*
 * Represents one day row of a chart screen: a more icon, a container LinearLayout and title,
 * value, measure and date TextViews, held as public final fields. The inflate overloads build the
 * row from R.layout.list_item_daily_char through ViewDataBinding.inflateInternal. The bind
 * overloads wrap a row view inflated earlier. When no component is passed, each uses
 * DataBindingUtil.getDefaultComponent(). Instances are created by a subclass through the protected
 * constructor.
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
 * Data binding base for list_item_daily_char, one day row of a chart screen.
 */
public abstract class ListItemDailyCharBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMeasure;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  /**
   * The four TextView parameters share one type, so the subclass must keep this alphabetical
   * order. Mixing them up would compile but swap the texts on screen.
   */
  protected ListItemDailyCharBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMore, LinearLayout llMain, TextView tvDate, TextView tvMeasure, TextView tvTitle,
      TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMore = ivMore;
    this.llMain = llMain;
    this.tvDate = tvDate;
    this.tvMeasure = tvMeasure;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @NonNull
  public static ListItemDailyCharBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the row is not added to root; root only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDailyCharBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemDailyCharBinding>inflateInternal(inflater, R.layout.list_item_daily_char, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemDailyCharBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDailyCharBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout parameters reach the row's root.
    return ViewDataBinding.<ListItemDailyCharBinding>inflateInternal(inflater, R.layout.list_item_daily_char, null, false, component);
  }

  public static ListItemDailyCharBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemDailyCharBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from list_item_daily_char.
    return (ListItemDailyCharBinding)bind(component, view, R.layout.list_item_daily_char);
  }
}
