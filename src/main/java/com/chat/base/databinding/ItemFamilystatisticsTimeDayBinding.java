/*
 * Returns a RelativeLayout root from getRoot; the value is just the current content of the public
 * rootView field.
 */
package com.chat.base.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemFamilystatisticsTimeDayBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
