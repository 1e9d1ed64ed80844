/*
 * Exposes a LinearLayout kept in a public, reassignable field as the binding root.
 */
package com.chat.base.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class BaseHeaderBinding  implements ViewBinding{

  public LinearLayout root;

  @Override
  public LinearLayout getRoot() {
    return this.root;
  }
}
