/*
 * Binds the patient card. The public constructor walks the inflated tree once, gathering the root
 * and fourteen id-tagged views into a fifteen-slot array. The private constructor hands them to
 * the parent in its parameter order and requests a first pass. A single dirty-flag word, accessed
 * under the object's lock, links invalidateAll, hasPendingBindings and executeBindings. No
 * variable or observed field writes to any view.
 */
package com.welmenix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmenix.R;

public class ListItemPatientBindingImpl extends ListItemPatientBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 14 in layout order and slot 0 is the root, so mapBindings is given
        // 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivPatient, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvCall, 3);
        sViewsWithIds.put(R.id.rvCharacteristic, 4);
        sViewsWithIds.put(R.id.tvTakeBodyTemp, 5);
        sViewsWithIds.put(R.id.tvTakeall, 6);
        sViewsWithIds.put(R.id.tvTakeOmronHr, 7);
        sViewsWithIds.put(R.id.tvTakeGlucose, 8);
        sViewsWithIds.put(R.id.tvTakeSpo2, 9);
        sViewsWithIds.put(R.id.tvTakeweight, 10);
        sViewsWithIds.put(R.id.tvConsentInformation, 11);
        sViewsWithIds.put(R.id.tvConsentadd, 12);
        sViewsWithIds.put(R.id.tvfetchBP, 13);
        sViewsWithIds.put(R.id.tvfetchGlucose, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ListItemPatientBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ListItemPatientBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameters, not slot order. For example,
        // tvConsentInformation sits in slot 11 but goes fourth, and tvName in slot 2 goes sixth.
        // Swapping two TextView slots would still compile, so check each index against the map
        // above.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag used during mapping; setRootTag then records this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 alone marks pending work; hasPendingBindings tests the whole word against
                // zero.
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
        // Returns true for any id and keeps no value.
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
            // The pass resets the flag only; the card's views keep what inflation and other
            // callers gave them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
