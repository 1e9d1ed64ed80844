package com.chat.base.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a settable View root for getRoot, which returns null until rootView is assigned.
 */
public final class LayoutCommonEmptyBinding implements ViewBinding {
  public View rootView;

  @Override
  public View getRoot() {
    return rootView;
  }
}
