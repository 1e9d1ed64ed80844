/*
 * Holds a settable ShapeTextView root for getRoot, which returns null until rootView is assigned.
 */
package com.chat.base.databinding;

import androidx.viewbinding.ViewBinding;

import cn.weldalia.www.shapeview.ShapeTextView;

public final class ToastViewBinding implements ViewBinding {
  public ShapeTextView rootView;

  @Override
  public ShapeTextView getRoot() {
    return rootView;
  }
}
