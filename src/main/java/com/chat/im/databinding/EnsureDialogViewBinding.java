/*
 * Holds a public LinearLayout root field that getRoot returns unchanged as the binding's root
 * view; the class does no view lookup itself.
 */
package com.chat.im.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class EnsureDialogViewBinding implements ViewBinding {
  @Nullable
  public LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
