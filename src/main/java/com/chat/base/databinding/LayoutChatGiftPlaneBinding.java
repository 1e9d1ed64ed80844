/*
 * Holds a settable ConstraintLayout root for getRoot, which returns null until rootView is
 * assigned.
 */
package com.chat.base.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutChatGiftPlaneBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
