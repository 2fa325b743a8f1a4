/*
 * Declares a user row, with a name text and two LinearLayouts for audio and video call actions,
 * plus the static factories that build a binding for list_item_user. Overloads without a component
 * fill in DataBindingUtil's default and delegate to the deprecated overloads. Those hand the
 * layout id to ViewDataBinding and return a subclass whose constructor has set all three fields.
 */
package com.welmenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmenix.R;

/**
 * Data binding base for list_item_user, one user row with its audio and video call actions.
 */
public abstract class ListItemUserBinding extends ViewDataBinding {
  /**
   * llAudio and llVideo are plain containers; nothing here attaches click handling to them.
   */
  @NonNull
  public final LinearLayout llAudio;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final TextView tvName;

  /**
   * Views come already resolved; _localFieldCount is how many observable fields the parent
   * watches.
   */
  protected ListItemUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llAudio, LinearLayout llVideo, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAudio = llAudio;
    this.llVideo = llVideo;
    this.tvName = tvName;
  }

  /**
   * root supplies layout parameters, and attachToRoot decides whether the row is added to it.
   */
  @NonNull
  public static ListItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemUserBinding>inflateInternal(inflater, R.layout.list_item_user, root, attachToRoot, component);
  }

  /**
   * Uses no parent and never attaches, so the caller must place the returned root into a
   * container.
   */
  @NonNull
  public static ListItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemUserBinding>inflateInternal(inflater, R.layout.list_item_user, null, false, component);
  }

  /**
   * view must be the root of an inflated list_item_user layout; the result is cast to this type.
   */
  public static ListItemUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemUserBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemUserBinding)bind(component, view, R.layout.list_item_user);
  }
}
