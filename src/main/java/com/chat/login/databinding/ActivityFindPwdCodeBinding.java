/*
 * Holds typed references to the views of activity_find_pwd_code. These are a ConstraintLayout root
 * with a FrameLayout, a PinView, a CenterTitleBar and four TextViews. inflate builds the tree and
 * hands it to bind, which finds the seven children by id in a fixed order. bind then either builds
 * the binding or throws naming the first id that is absent. tvSubTitle is the only child also
 * exposed under a second field, subtitleText, which holds the same object.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.widget.CenterTitleBar;
import com.chat.login.R;
import com.chat.login.widget.PinView;

public final class ActivityFindPwdCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout editLayout;

  /**
   * etSmsCode is this module's PinView widget, and the lookup result is cast to that type. A view
   * of another class under this id throws ClassCastException.
   */
  @NonNull
  public final PinView etSmsCode;

  @NonNull
  public final CenterTitleBar titleBar;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSubTitle;

  /** The tvSubTitle view under the name the screen uses. */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Public, so a binding can also be built from views already at hand, without the lookups that
   * bind performs.
   */
  public ActivityFindPwdCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout editLayout, @NonNull PinView etSmsCode,
      @NonNull CenterTitleBar titleBar, @NonNull TextView tvHelp, @NonNull TextView tvNext,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.editLayout = editLayout;
    this.etSmsCode = etSmsCode;
    this.titleBar = titleBar;
    this.tvHelp = tvHelp;
    this.tvNext = tvNext;
    this.tvSubTitle = tvSubTitle;
    this.subtitleText = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindPwdCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindPwdCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params, and attaching happens below. So
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_find_pwd_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindPwdCodeBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // Lookups stop at the first null. If both editLayout and tvTitle are missing, the error names
    // only editLayout, because it is checked first.
    missingId: {
      id = R.id.editLayout;
      FrameLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.etSmsCode;
      PinView etSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (etSmsCode == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CenterTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout. Another root type throws
      // ClassCastException after all children were found.
      return new ActivityFindPwdCodeBinding((ConstraintLayout) rootView, editLayout, etSmsCode,
          titleBar, tvHelp, tvNext, tvSubTitle, tvTitle);
    }
    // Reached only through a break, so id holds the failing id. getResourceName gives its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
