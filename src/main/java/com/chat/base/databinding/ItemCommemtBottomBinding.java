/*
 * Reports its public, non-final LinearLayout field as the ViewBinding root; it binds no child
 * views.
 */
package com.chat.base.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCommemtBottomBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
