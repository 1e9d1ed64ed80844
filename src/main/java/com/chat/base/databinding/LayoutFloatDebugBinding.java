/*
 * Binds a FrameLayout root and its single child bgView, found by R.id.bgView. No inflate method is
 * provided, so the caller inflates the view and passes it to bind.
 */
package com.chat.base.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.R;

public final class LayoutFloatDebugBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View bgView;

  public LayoutFloatDebugBinding(@NonNull FrameLayout rootView, @NonNull View bgView) {
    this.rootView = rootView;
    this.bgView = bgView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Throws a NullPointerException naming bgView if the child is absent, or ClassCastException if
   * rootView is not a FrameLayout.
   */
  @NonNull
  public static LayoutFloatDebugBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      return new LayoutFloatDebugBinding((FrameLayout) rootView, bgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
