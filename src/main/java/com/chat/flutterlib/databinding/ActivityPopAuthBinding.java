/*
 * Holds a RelativeLayout root for view binding; getRoot returns the public rootView field as
 * assigned, null until set.
 */
package com.chat.flutterlib.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityPopAuthBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
