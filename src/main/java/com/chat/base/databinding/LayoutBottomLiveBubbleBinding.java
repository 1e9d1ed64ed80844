/*
 * Exposes a ConstraintLayout root through getRoot, which returns whatever object was last stored
 * in the public rootView field.
 */
package com.chat.base.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutBottomLiveBubbleBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
