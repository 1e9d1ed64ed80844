package com.chat.flutterlib.databinding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The item's root is a TextView, so there are no child views to bind.
 */
public final class ItemLiveLineFunctionBinding implements ViewBinding {
  public TextView rootView;

  @Override
  public TextView getRoot() {
    return rootView;
  }
}
