/*
 * Concrete data binding for the fold list layout with no bound variables, so binding only tracks a
 * dirty flag. The short constructor has mapBindings walk the root and fill a two-slot array: slot
 * 0 for the root ConstraintLayout and slot 1 for the recycle_view view as mapped in sViewsWithIds.
 * The long constructor casts those slots, clears the root tag and marks everything dirty.
 * executeBindings only clears the flag.
 */
package com.chat.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.im.R;

public class FragmentChatFoldListBindingImpl extends FragmentChatFoldListBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Index 1 is the slot mapBindings fills for this view in the bindings array; it must match the
    // bindings[1] cast in the constructor.
    sViewsWithIds.put(R.id.recycle_view, 1);
  }

  public long mDirtyFlags = -1L;
  @NonNull
  public final ConstraintLayout mboundView0;

  public FragmentChatFoldListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(
    bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public FragmentChatFoldListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView) bindings[1]
);
    this.mboundView0 = (ConstraintLayout) bindings[0];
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
      if (mDirtyFlags == 0) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
