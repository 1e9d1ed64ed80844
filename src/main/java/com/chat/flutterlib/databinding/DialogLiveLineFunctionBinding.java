/*
 * Holds a LinearLayout root for view binding; getRoot returns the public rootView field as
 * assigned, null until set.
 */
package com.chat.flutterlib.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogLiveLineFunctionBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
