/*
 * Implements the login screen binding, which combines two included layouts (an email field and a
 * password field) with four plain views and has no variables. The mapping produces seven slots:
 * the root, the two includes, then the views. The constructor registers both includes as children,
 * and every lifecycle operation after that is applied to both. invalidateAll marks both dirty,
 * hasPendingBindings checks both, setLifecycleOwner forwards to both, and executeBindings runs
 * both inline. EmailSet and PwdSet are always handled in that order.
 */
package com.welmenix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.welmenix.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The includes are children of the root (slot 0) and come before the views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // Each tag name is paired with a slot and a layout at the same array index:
        // view_subject_edittxt_set goes to slot 1 and view_pwd_set goes to slot 2.
        sIncludes.setIncludes(0,
            new String[] {"view_subject_edittxt_set", "view_pwd_set"},
            new int[] {1, 2},
            new int[] {R.layout.view_subject_edittxt_set, R.layout.view_pwd_set});
        // The plain views start at slot 3, after the two include slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtTitle, 3);
        sViewsWithIds.put(R.id.txtSubtitle, 4);
        sViewsWithIds.put(R.id.tvForgot, 5);
        sViewsWithIds.put(R.id.btnNext, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, two includes, and four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // After the two includes, views are passed in the base class's order, which runs backwards
        // through the slots: btnNext from 6, tvForgot from 5, txtSubtitle from 4, then txtTitle
        // from 3.
        super(bindingComponent, root, 0
            , (com.welmenix.databinding.ViewSubjectEdittxtSetBinding) bindings[1]
            , (com.welmenix.databinding.ViewPwdSetBinding) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The base class leaves the includes unattached; their rebinds go through this binding.
        setContainedBinding(this.EmailSet);
        setContainedBinding(this.PwdSet);
        setRootTag(root);
        // Runs after both includes are registered, so the initial invalidation reaches them too.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Both children are marked dirty so a full rebind also refreshes the included fields.
        EmailSet.invalidateAll();
        PwdSet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns as soon as either child has work, even when this binding's own flag is clear.
        if (EmailSet.hasPendingBindings()) {
            return true;
        }
        if (PwdSet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts any id as handled without storing it, since no variable is declared.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The superclass is called first, then the same owner is passed to each included binding
        // so all three share one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        EmailSet.setLifecycleOwner(lifecycleOwner);
        PwdSet.setLifecycleOwner(lifecycleOwner);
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
        // Runs each child's pending bindings within this rebind: EmailSet first, then PwdSet.
        executeBindingsOn(EmailSet);
        executeBindingsOn(PwdSet);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
