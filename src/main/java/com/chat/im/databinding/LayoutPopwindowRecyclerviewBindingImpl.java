/*
 * Concrete binding for the popup list layout. It maps three view ids to slots in an array and
 * hands those slots to the base constructor. The root RelativeLayout occupies slot 0. A single
 * dirty flag tracks whether a rebind is pending. Because there are no variables or observed
 * fields, executeBindings only clears that flag.
 */
package com.chat.im.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.chat.im.R;

public class LayoutPopwindowRecyclerviewBindingImpl extends LayoutPopwindowRecyclerviewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers feed the constructor below: slot 1 is bottomIcon, slot 2 (remark_tv) is
        // passed as remarkText, and slot 3 (del_tv) is passed as deleteText.
        sViewsWithIds.put(R.id.bottom_icon, 1);
        sViewsWithIds.put(R.id.remark_tv, 2);
        sViewsWithIds.put(R.id.del_tv, 3);
    }
    // views
    @NonNull
    public final RelativeLayout mboundView0;

    public LayoutPopwindowRecyclerviewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 4 covers slots 0 through 3, with slot 0 being the root view itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public LayoutPopwindowRecyclerviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root so that the data-binding library can associate it with this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit this binding uses, so any non-zero value means a rebind
                // is pending.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run, which will clear the flag set above.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check runs under the same lock as the writers in invalidateAll and
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as set without storing anything; this class has no variable
        // fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false signals that no observed field change needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
