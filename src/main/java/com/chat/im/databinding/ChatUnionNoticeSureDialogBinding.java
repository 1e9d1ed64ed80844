/*
 * Holds the root ConstraintLayout of a layout, and getRoot returns whatever has been assigned to
 * the public rootView field.
 */
package com.chat.im.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ChatUnionNoticeSureDialogBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
