/*
 * Concrete binding for view_subject_edittxt_set. The public constructor maps the root view into a
 * two-slot array: slot 0 is the root LinearLayout and slot 1 is the EditText, which goes to the
 * base class. The layout has no variables or observed fields. The rebind cycle therefore only sets
 * and clears a dirty flag under the instance lock.
 */
package com.welmenix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmenix.R;

public class ViewSubjectEdittxtSetBindingImpl extends ViewSubjectEdittxtSetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The layout includes no other layouts.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Places the EditText in slot 1 of the array built by mapBindings; the root always takes slot
    // 0.
    sViewsWithIds.put(R.id.edtEmail, 1);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ViewSubjectEdittxtSetBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 2 sizes the bindings array to hold the root and the one id-bearing view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ViewSubjectEdittxtSetBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 local fields, so onFieldChange is never asked to track anything.
    super(bindingComponent, root, 0
      , (android.widget.EditText) bindings[1]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag so the binding's own tag set by setRootTag is the one that marks the
    // view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single dirty bit is enough because nothing else is ever bound.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables; every call returns true and the value is not stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // With nothing to bind, executing pending bindings only clears the flags, which makes
    // hasPendingBindings false until invalidateAll runs again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
