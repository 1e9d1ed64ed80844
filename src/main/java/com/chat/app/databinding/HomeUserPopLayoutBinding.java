/*
 * Binds a popup made of a close image and a picture image on a ConstraintLayout root. inflate
 * builds the tree, adds it to the given parent if asked, and delegates to bind. bind finds both
 * images by ID and throws a NullPointerException naming whichever is missing first. Each image can
 * be reached through two fields that reference the same view.
 */
package com.chat.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.app.R;

public final class HomeUserPopLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  /** The close view under the name the screen uses. */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView picture;

  /** The picture view under the name the screen uses. */
  @NonNull
  public final ImageView ivPicture;

  public HomeUserPopLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ImageView picture) {
    this.rootView = rootView;
    this.close = close;
    this.ivClose = close;
    this.picture = picture;
    // ivPicture is the same object as picture, so listeners or images set through one apply to
    // both.
    this.ivPicture = picture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeUserPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_user_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeUserPopLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // close is checked first, so it is the one reported even when picture is also absent.
      id = R.id.ivClose;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a ConstraintLayout fails here
      // with a ClassCastException.
      return new HomeUserPopLayoutBinding((ConstraintLayout) rootView, close, picture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
