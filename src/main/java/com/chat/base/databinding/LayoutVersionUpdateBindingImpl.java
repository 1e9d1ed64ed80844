/*
 * Concrete data binding for the version-update layout. A static table maps each view id to a slot
 * in the array that mapBindings fills, and the three-argument constructor reads the views from
 * those slots to pass to the superclass. Rebind state lives in mDirtyFlags, guarded by this
 * object's lock: invalidateAll sets a bit and requests a rebind, hasPendingBindings reports
 * nonzero flags, and executeBindings clears them. setVariable accepts only the viewModel variable.
 */
package com.chat.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.chat.base.BR;
import com.chat.base.R;

public class LayoutVersionUpdateBindingImpl extends LayoutVersionUpdateBinding {

  /**
   * Null tells mapBindings that this layout has no included layouts to bind.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view id to array slot; these 11 ids fill slots 1 through 11, and slot 0 is read as
   * rootLayout below.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_bg_cover, 1);
    sViewsWithIds.put(R.id.guideline_title, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.tv_version, 4);
    sViewsWithIds.put(R.id.tv_note, 5);
    sViewsWithIds.put(R.id.scroll_content, 6);
    sViewsWithIds.put(R.id.tv_content, 7);
    sViewsWithIds.put(R.id.layout_buttons, 8);
    sViewsWithIds.put(R.id.tv_cancel, 9);
    sViewsWithIds.put(R.id.view_btn_space, 10);
    sViewsWithIds.put(R.id.tv_confirm, 11);
  }
  @NonNull
  public final android.widget.FrameLayout rootLayout;

  public LayoutVersionUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 12 is the array length: slot 0 plus the 11 slots registered in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  public LayoutVersionUpdateBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no observable objects are tracked, which matches
    // onFieldChange returning false. Each cast takes the slot registered for its id, for example
    // bindings[2] for guideline_title.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Guideline) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.ScrollView) bindings[6]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[10]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    // Clears rootLayout's tag, then setRootTag tags root with this binding so the binding can
    // later be found from the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Runs after every field is assigned, so the requested rebind sees a fully built binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the flags with bit 0x2 instead of OR-ing it in; hasPendingBindings then
        // reports true until executeBindings clears it.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value counts as pending, including the all-ones value the field starts with.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // For BR.viewModel the value is cast, so an object that is not a BaseViewModel throws
    // ClassCastException; any other id returns false.
    if (BR.viewModel == variableId) {
      setViewModel((com.chat.base.base.im.mvvmbase.BaseViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.chat.base.base.im.mvvmbase.BaseViewModel ViewModel) {
    // Only stores the reference; no dirty bit is set and no rebind is requested.
    this.viewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Clears every pending bit; this method writes no view property, so nothing is read from
        // viewModel here.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
