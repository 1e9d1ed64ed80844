/*
 * Holds a public RelativeLayout root field that getRoot returns unchanged as the binding's root
 * view; the class does no view lookup itself.
 */
package com.chat.im.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FragmentBlankBinding implements ViewBinding {
  @Nullable
  public RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
