/*
 * Minimal binding whose only state is a public root ConstraintLayout, returned by getRoot as
 * assigned, or null if unset.
 */
package com.chat.base.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewUserNobilityBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
