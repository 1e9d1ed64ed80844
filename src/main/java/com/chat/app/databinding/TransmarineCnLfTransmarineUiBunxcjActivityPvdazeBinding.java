/*
 * Returns the public, externally assigned LinearLayout field as the binding root; it is null until
 * set.
 */
package com.chat.app.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class TransmarineCnLfTransmarineUiBunxcjActivityPvdazeBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
