/*
 * getRoot returns the public rootView field, which stays null until a caller assigns it.
 */
package com.chat.login.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemAreaCodeBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
