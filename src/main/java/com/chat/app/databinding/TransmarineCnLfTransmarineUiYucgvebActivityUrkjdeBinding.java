/*
 * Exposes the LinearLayout stored in public rootView as this binding's root; null until assigned.
 */
package com.chat.app.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class TransmarineCnLfTransmarineUiYucgvebActivityUrkjdeBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
