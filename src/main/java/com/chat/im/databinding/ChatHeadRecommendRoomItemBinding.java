/*
 * Wraps a ConstraintLayout root; getRoot hands back the public rootView field, which stays null
 * until something assigns it.
 */
package com.chat.im.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ChatHeadRecommendRoomItemBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
