/*
 * Gives typed access to the root, a guideline and the logo image of the
 * activity_launcher_from_link layout. inflate creates the layout and passes its root to bind. bind
 * finds the two required children in order and, if one is absent, throws a NullPointerException
 * carrying that id's resource name.
 */
package com.chat.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.app.R;

public final class ActivityLauncherFromLinkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView logoImage;

  public ActivityLauncherFromLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLine, @NonNull ImageView logoImage) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.logoImage = logoImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherFromLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherFromLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters. Attaching happens afterwards, only when asked,
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_launcher_from_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherFromLinkBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the break leaves the id that was not found, and the guideline
    // is reported first if both are missing.
    int id;
    missingId: {
      id = R.id.guideLine;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.iv_launch_logo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // The root is cast without a check: a root that is not a ConstraintLayout throws a
      // ClassCastException here, after both lookups pass.
      return new ActivityLauncherFromLinkBinding((ConstraintLayout) rootView, guideLine, logoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
