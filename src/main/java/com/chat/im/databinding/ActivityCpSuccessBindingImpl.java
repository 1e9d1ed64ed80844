/*
 * Finds the eleven id-carrying views of the CP success layout and passes them to
 * ActivityCpSuccessBinding in declaration order; it binds no data. mapBindings fills a 12-slot
 * array in which slot 0 is the root LinearLayout and slots 1 to 11 follow sViewsWithIds. Each of
 * those slots goes to exactly one field, and the dirty flag only records that a rebind was
 * requested.
 */
package com.chat.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.chat.im.R;

public class ActivityCpSuccessBindingImpl extends ActivityCpSuccessBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These indexes must match the slots the constructor reads: end_layout at 1 becomes
        // endLayout, get_gift_tv at 2 becomes getGiftTv, and so on up to viewHeaderCenter at 11.
        sViewsWithIds.put(R.id.end_layout, 1);
        sViewsWithIds.put(R.id.get_gift_tv, 2);
        sViewsWithIds.put(R.id.gift_iv, 3);
        sViewsWithIds.put(R.id.gift_layout, 4);
        sViewsWithIds.put(R.id.info_gift_tv, 5);
        sViewsWithIds.put(R.id.later_get_tv, 6);
        sViewsWithIds.put(R.id.left_head_iv, 7);
        sViewsWithIds.put(R.id.relative_tv, 8);
        sViewsWithIds.put(R.id.right_head_iv, 9);
        sViewsWithIds.put(R.id.root_layout, 10);
        sViewsWithIds.put(R.id.viewHeaderCenter, 11);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityCpSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots are needed because the highest mapped index is 11 and index 0 holds the
        // root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityCpSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout XML, otherwise building the binding
        // fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.view.View) bindings[11]
            );
        // After the root's tag is cleared, the root is tagged with this binding so that later
        // lookups on that view find it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Sets flag 0x1 under the lock and requests a rebind. Since executeBindings applies nothing,
     * that rebind only clears the flag.
     */
    @Override
    public void invalidateAll() {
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

    /**
     * Reports true for every variableId while storing nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * The local field count is 0, so no observable is ever registered and this always returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Swaps the flags to 0 under the lock, which ends the pending state that invalidateAll
     * started; no view is touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
