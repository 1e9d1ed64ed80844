/*
 * Binds the views of one guide item: an avatar, a sex icon, a selection view and a user name under
 * a ConstraintLayout root. The class has no inflate method, so a caller inflates the item layout
 * itself and passes the root to bind. bind looks up each child in order and throws on the first
 * one that is absent.
 */
package com.chat.login.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.witget.rclayout.RCImageView;
import com.chat.login.R;

public final class ItemGuideFocusBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RCImageView ivUserAvatar;

  @NonNull
  public final ImageView ivUserSex;

  /**
   * Typed as a plain View, so any view class under ID selectView satisfies bind.
   */
  @NonNull
  public final View selectView;

  @NonNull
  public final TextView tvUserName;

  public ItemGuideFocusBinding(@NonNull ConstraintLayout rootView,
      @NonNull RCImageView ivUserAvatar, @NonNull ImageView ivUserSex, @NonNull View selectView,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivUserAvatar = ivUserAvatar;
    this.ivUserSex = ivUserSex;
    this.selectView = selectView;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup sets id before searching and breaks on null, so the exception names the first
   * missing child. For example, if ivUserSex and tvUserName are both absent, only ivUserSex is
   * reported.
   */
  @NonNull
  public static ItemGuideFocusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivUserAvatar;
      // The lookup result is cast to RCImageView, so a view with this ID but another class throws
      // ClassCastException.
      RCImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.ivUserSex;
      ImageView ivUserSex = ViewBindings.findChildViewById(rootView, id);
      if (ivUserSex == null) {
        break missingId;
      }

      id = R.id.selectView;
      View selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed, and fails if the item's top-level
      // view is not a ConstraintLayout.
      return new ItemGuideFocusBinding((ConstraintLayout) rootView, ivUserAvatar, ivUserSex,
          selectView, tvUserName);
    }
    // getResourceName gives the package:type/entry name of the failed ID for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
