/*
 * Holds a public ConstraintLayout root field that getRoot returns unchanged as the binding's root
 * view; the class does no view lookup itself.
 */
package com.chat.im.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogRefundBinding implements ViewBinding {
  @Nullable
  public ConstraintLayout root;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
