/*
 * Holds direct references to seven views found by id under a ConstraintLayout root; no data is
 * bound. bind looks up the children in a fixed order and stops at the first one missing, throwing
 * with that view's resource name. On success, the constructor stores five of the views twice, once
 * under a role field and once under an alias, so both names point to the same object.
 * chatRoomLayout and cpIcon have one field each.
 */
package com.chat.im.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.util.GradientColorTextView;
import com.chat.base.witget.CpTagImageView;
import com.chat.im.R;

public final class ChatHeadTopViewBinding implements ViewBinding {
  /**
   * Found by R.id.attion_tv; it is the same object as attionTv.
   */
  public final TextView attionTextView;

  /** The attionTextView view under the name the screen uses. */
  public final TextView attionTv;

  /**
   * Found by R.id.iv_back_chat; the same object is also exposed as avatarView.
   */
  public final ImageView backImageView;

  /** The backImageView view under the name the screen uses. */
  public final ImageView avatarView;

  /**
   * Found by R.id.chat_room_layout, with no alias.
   */
  public final LinearLayout chatRoomLayout;

  /**
   * Found by R.id.layout_chat_room_tip; it is the same object as layoutChatRoomTip.
   */
  public final TextView chatRoomTipTextView;

  /** The chatRoomTipTextView view under the name the screen uses. */
  public final TextView layoutChatRoomTip;

  /**
   * Found by R.id.cp_icon, with no alias.
   */
  public final CpTagImageView cpIcon;

  /**
   * Found by R.id.iv_right_chat; it is the same object as ivRightChat.
   */
  public final ImageView rightImageView;

  /** The rightImageView view under the name the screen uses. */
  public final ImageView ivRightChat;

  /**
   * The view passed to bind, cast to ConstraintLayout.
   */
  public final ConstraintLayout rootView;

  /**
   * Found by R.id.tv_title_chat; it is the same object as tvName.
   */
  public final GradientColorTextView titleTextView;

  /** The titleTextView view under the name the screen uses. */
  public final GradientColorTextView tvName;

  /**
   * The parameters follow the lookup order in bind, not the field order. The constructor does no
   * null checks of its own; bind verifies each view before calling it.
   */
  public ChatHeadTopViewBinding(ConstraintLayout rootView,
      TextView attionTextView, LinearLayout chatRoomLayout,
      CpTagImageView cpIcon, ImageView backImageView,
      ImageView rightImageView, TextView chatRoomTipTextView,
      GradientColorTextView titleTextView) {
    this.rootView = rootView;
    this.attionTextView = attionTextView;
    this.attionTv = attionTextView;
    this.chatRoomLayout = chatRoomLayout;
    this.cpIcon = cpIcon;
    this.backImageView = backImageView;
    this.avatarView = backImageView;
    this.rightImageView = rightImageView;
    this.ivRightChat = rightImageView;
    this.chatRoomTipTextView = chatRoomTipTextView;
    this.layoutChatRoomTip = chatRoomTipTextView;
    this.titleTextView = titleTextView;
    this.tvName = titleTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout. If every child is found but the root is another type, the
   * cast at the end throws ClassCastException.
   */
  public static ChatHeadTopViewBinding bind(View rootView) {
    int id;
    // In this labelled block, each null lookup breaks out while id still holds the id just
    // searched. This lets the code after the block report exactly which view was missing.
    missingId: {
      id = R.id.attion_tv;
      TextView attionTextView = ViewBindings.findChildViewById(rootView, id);
      if (attionTextView == null) {
        break missingId;
      }

      id = R.id.chat_room_layout;
      LinearLayout chatRoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomLayout == null) {
        break missingId;
      }

      id = R.id.cp_icon;
      CpTagImageView cpIcon = ViewBindings.findChildViewById(rootView, id);
      if (cpIcon == null) {
        break missingId;
      }

      id = R.id.iv_back_chat;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.iv_right_chat;
      ImageView rightImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightImageView == null) {
        break missingId;
      }

      id = R.id.layout_chat_room_tip;
      TextView chatRoomTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomTipTextView == null) {
        break missingId;
      }

      id = R.id.tv_title_chat;
      GradientColorTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ChatHeadTopViewBinding((ConstraintLayout) rootView, attionTextView, chatRoomLayout,
          cpIcon, backImageView, rightImageView, chatRoomTipTextView, titleTextView);
    }
    // The block is only left this way after a failed lookup. getResourceName turns the numeric id
    // into its resource name for the message; if cp_icon is absent, for example, the message names
    // cp_icon instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
