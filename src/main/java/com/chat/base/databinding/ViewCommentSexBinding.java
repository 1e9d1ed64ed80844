/*
 * Holds a settable LinearLayout root for getRoot, which returns null until rootView is assigned.
 */
package com.chat.base.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ViewCommentSexBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
