/*
 * Holds a public ShapeConstraintLayout root field that getRoot returns unchanged as the binding's
 * root view; the class does no lookup itself.
 */
package com.chat.im.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.weldalia.www.shapeview.ShapeConstraintLayout;

public final class ImDialogPwServiceBinding implements ViewBinding {
  @Nullable
  public ShapeConstraintLayout root;

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return root;
  }
}
