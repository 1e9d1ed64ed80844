/*
 * Wraps a RelativeLayout root; getRoot returns the public rootView field, which is null until
 * assigned.
 */
package com.chat.im.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivitySetNoticeBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
