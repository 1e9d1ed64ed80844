/*
 * Exposes a RelativeLayout kept in a public, reassignable field as the binding root.
 */
package com.chat.base.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogCommentTipBinding  implements ViewBinding{

  public RelativeLayout root;

  @Override
  public RelativeLayout getRoot() {
    return this.root;
  }
}
