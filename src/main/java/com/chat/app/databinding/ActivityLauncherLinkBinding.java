/*
 * Gives typed access to the root and five required children of the activity_launcher_link layout:
 * a circular avatar image and four text views. The inflate overloads build the layout and pass its
 * root to bind. bind looks up each child in a fixed order and throws a NullPointerException naming
 * the first id it cannot find. ivUserAvatar is a second name for avatarImage and always holds the
 * same object.
 */
package com.chat.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityLauncherLinkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarImage;

  /** The avatarImage view under the name the screen uses. */
  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final TextView authTipsText;

  @NonNull
  public final TextView confirmLoginText;

  @NonNull
  public final TextView flagText;

  @NonNull
  public final TextView userIdText;

  /**
   * Takes six views. ivUserAvatar is copied from avatarImage rather than passed in, so the two
   * final fields stay identical.
   */
  public ActivityLauncherLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImage, @NonNull TextView authTipsText,
      @NonNull TextView confirmLoginText, @NonNull TextView flagText, @NonNull TextView userIdText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.ivUserAvatar = avatarImage;
    this.authTipsText = authTipsText;
    this.confirmLoginText = confirmLoginText;
    this.flagText = flagText;
    this.userIdText = userIdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout parameters. With attachToParent
    // true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.activity_launcher_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherLinkBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the first view not found. The
    // lookup order therefore decides which id the message reports when several are missing.
    int id;
    missingId: {
      id = R.id.iv_user_avatar;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.tv_auth_tips;
      TextView authTipsText = ViewBindings.findChildViewById(rootView, id);
      if (authTipsText == null) {
        break missingId;
      }

      id = R.id.tv_confirm_login;
      TextView confirmLoginText = ViewBindings.findChildViewById(rootView, id);
      if (confirmLoginText == null) {
        break missingId;
      }

      id = R.id.tv_flag;
      TextView flagText = ViewBindings.findChildViewById(rootView, id);
      if (flagText == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView userIdText = ViewBindings.findChildViewById(rootView, id);
      if (userIdText == null) {
        break missingId;
      }

      // Reached only if all five lookups returned views; a root that is not a ConstraintLayout
      // throws a ClassCastException at this cast.
      return new ActivityLauncherLinkBinding((ConstraintLayout) rootView, avatarImage,
          authTipsText, confirmLoginText, flagText, userIdText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
