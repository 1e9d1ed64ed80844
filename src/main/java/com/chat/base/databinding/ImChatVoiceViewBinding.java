/*
 * Exposes a plain View root: getRoot returns whatever the public rootView field currently holds.
 */
package com.chat.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImChatVoiceViewBinding implements ViewBinding {
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
