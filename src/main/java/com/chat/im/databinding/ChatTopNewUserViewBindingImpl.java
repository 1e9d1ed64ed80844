/*
 * Concrete binding for the new-user banner. Three named views are mapped to slots under a
 * ShapeConstraintLayout root, and the constructor casts them into the parent's fields. A single
 * dirty flag, changed only under the instance lock, tracks a pending binding pass: invalidateAll
 * sets it and schedules the pass, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.chat.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.chat.im.R;

public class ChatTopNewUserViewBindingImpl extends ChatTopNewUserViewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots: send_gift 1, close_iv 2, title_tv 3. The constructor reads bindings[2] for
        // closeIcon, [1] for sendGiftButton and [3] for titleText, to match the parent's parameter
        // order.
        sViewsWithIds.put(R.id.send_gift, 1);
        sViewsWithIds.put(R.id.close_iv, 2);
        sViewsWithIds.put(R.id.title_tv, 3);
    }
    // all bits set: everything is dirty until the first binding pass
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final cn.weldalia.www.shapeview.ShapeConstraintLayout mboundView0;

    public ChatTopNewUserViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ChatTopNewUserViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (cn.weldalia.www.shapeview.ShapeTextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The root is cast to the shape library's ShapeConstraintLayout, so the layout's top
        // element must be that type or the cast throws ClassCastException.
        this.mboundView0 = (cn.weldalia.www.shapeview.ShapeConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // the layout has no variables, so only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
