package com.chat.base.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a settable View root for getRoot, which returns null until rootView is set.
 */
public final class LayoutCommonErrorBinding implements ViewBinding {
  public View rootView;

  @Override
  public View getRoot() {
    return rootView;
  }
}
