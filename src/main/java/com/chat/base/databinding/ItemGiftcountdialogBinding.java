/*
 * Wraps a ConstraintLayout root: getRoot returns the value currently assigned to the public
 * rootView field, and no children are bound.
 */
package com.chat.base.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemGiftcountdialogBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
