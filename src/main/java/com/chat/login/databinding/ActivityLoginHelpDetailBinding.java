/*
 * Holds the root ConstraintLayout and the single title TextView of the activity_login_help_detail
 * layout, built either by inflating that layout or by binding an existing tree. Both inflate
 * overloads funnel into bind, and bind is the only place the constructor's arguments are looked up
 * and checked.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.login.R;

public final class ActivityLoginHelpDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvHelpDetailTitle;

  public ActivityLoginHelpDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvHelpDetailTitle) {
    this.rootView = rootView;
    this.tvHelpDetailTitle = tvHelpDetailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginHelpDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginHelpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the view passed to bind is always the layout's own top
    // view.
    View root = inflater.inflate(R.layout.activity_login_help_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginHelpDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.tvHelpDetailTitle;
      TextView tvHelpDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpDetailTitle == null) {
        break missingId;
      }

      // With one lookup, the block either returns here or falls through with id still set to the
      // title's id.
      return new ActivityLoginHelpDetailBinding((ConstraintLayout) rootView, tvHelpDetailTitle);
    }
    // getResourceName turns the numeric id back into its package-qualified name for the exception
    // message. It throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
