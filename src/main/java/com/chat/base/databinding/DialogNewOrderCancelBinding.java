/*
 * Returns a LinearLayout held in a public, reassignable field as the binding's root.
 */
package com.chat.base.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogNewOrderCancelBinding  implements ViewBinding{

  public LinearLayout root;

  @Override
  public LinearLayout getRoot() {
    return this.root;
  }
}
