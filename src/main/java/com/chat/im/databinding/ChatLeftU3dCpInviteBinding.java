/*
 * Wraps a LinearLayout root; getRoot returns the public rootView field, which is null until
 * assigned.
 */
package com.chat.im.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ChatLeftU3dCpInviteBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
