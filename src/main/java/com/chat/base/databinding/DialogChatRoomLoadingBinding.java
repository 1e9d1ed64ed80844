/*
 * Exposes a FrameLayout held in a public, reassignable field as the binding root.
 */
package com.chat.base.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogChatRoomLoadingBinding  implements ViewBinding{

  public FrameLayout root;

  @Override
  public FrameLayout getRoot() {
    return this.root;
  }
}
