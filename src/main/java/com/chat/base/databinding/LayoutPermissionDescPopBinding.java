package com.chat.base.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Nothing here sets rootView, so getRoot returns null until a caller assigns it.
 */
public final class LayoutPermissionDescPopBinding implements ViewBinding {
  public FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
