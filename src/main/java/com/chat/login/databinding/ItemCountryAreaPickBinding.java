/*
 * getRoot returns the mutable public rootView field, which is null until a caller sets it.
 */
package com.chat.login.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemCountryAreaPickBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
