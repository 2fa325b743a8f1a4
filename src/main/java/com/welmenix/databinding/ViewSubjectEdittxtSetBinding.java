/*
 * Data-binding base class for the view_subject_edittxt_set layout, exposing its one EditText as
 * edtEmail. Each inflate overload that takes no component passes DataBindingUtil's default
 * component on to the matching deprecated overload, which calls ViewDataBinding.inflateInternal
 * with this layout id. bind attaches to a view that was already inflated from the same layout.
 * ViewSubjectEdittxtSetBindingImpl extends this class and supplies the rebind logic.
 */
package com.welmenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmenix.R;

public abstract class ViewSubjectEdittxtSetBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view the subclass finds for R.id.edtEmail.
   */
  @NonNull
  public final EditText edtEmail;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding; the subclass passes 0 because the layout
   * observes no fields.
   */
  protected ViewSubjectEdittxtSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtEmail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtEmail = edtEmail;
  }

  @NonNull
  public static ViewSubjectEdittxtSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSubjectEdittxtSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.view_subject_edittxt_set and returns the binding made for
    // it, so callers never construct this class directly.
    return ViewDataBinding.<ViewSubjectEdittxtSetBinding>inflateInternal(inflater, R.layout.view_subject_edittxt_set, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSubjectEdittxtSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSubjectEdittxtSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<ViewSubjectEdittxtSetBinding>inflateInternal(inflater, R.layout.view_subject_edittxt_set, null, false, component);
  }

  public static ViewSubjectEdittxtSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSubjectEdittxtSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout is this one.
    return (ViewSubjectEdittxtSetBinding)bind(component, view, R.layout.view_subject_edittxt_set);
  }
}
