/*
 * Carries a single LinearLayout reference in a public field and returns it unchanged from getRoot,
 * with no inflation or lookup.
 */
package com.chat.base.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemFamilystatisticsTimeCalendarBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
