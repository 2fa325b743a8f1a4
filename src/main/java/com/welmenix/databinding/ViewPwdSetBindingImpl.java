/*
 * Concrete binding for view_pwd_set. mapBindings collects the inflated tree into a three-slot
 * array, and the constructor takes the root and both child views from that array. A single dirty
 * flag tracks whether a rebind is pending. The layout has no variables or observed fields, so
 * executeBindings only clears the flag, and setVariable and onFieldChange change nothing.
 */
package com.welmenix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welmenix.R;

public class ViewPwdSetBindingImpl extends ViewPwdSetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots in the bindings array: slot 1 is the password EditText and slot 2
        // the ImageView, while slot 0 holds the root LinearLayout. mapBindings is asked for 3
        // slots to match.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edtPassword, 1);
        sViewsWithIds.put(R.id.btn_hide_pwd, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true until executeBindings
     * first clears it.
     */
    private long mDirtyFlags = -1;
    public ViewPwdSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewPwdSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields. bindings[2] and bindings[1] are cast to the types the parent
        // constructor expects, so any change to the slot map above must keep these indexes in
        // step.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that later lookups from that view find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the instance lock, matching the synchronized read in
        // hasPendingBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables; the id and value are ignored and every call reports
        // true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
