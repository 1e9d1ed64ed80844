/*
 * Exposes a RelativeLayout root through getRoot, returning whatever view was last assigned to the
 * public rootView field.
 */
package com.chat.base.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImChatEmoticonViewBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
