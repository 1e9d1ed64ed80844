package com.chat.flutterlib.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binds only the root. The caller assigns rootView; nothing is looked up.
 */
public final class GuideLayoutFloatBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
