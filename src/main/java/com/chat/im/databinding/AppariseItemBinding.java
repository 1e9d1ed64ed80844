/*
 * Wraps a TextView root; getRoot returns the public rootView field, which is null until assigned.
 */
package com.chat.im.databinding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class AppariseItemBinding implements ViewBinding {
  public TextView rootView;

  @Override
  public TextView getRoot() {
    return rootView;
  }
}
