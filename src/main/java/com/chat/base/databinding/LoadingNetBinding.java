/*
 * Holds a settable FrameLayout root for getRoot, which returns null until rootView is assigned.
 */
package com.chat.base.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class LoadingNetBinding implements ViewBinding {
  public FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
