/*
 * Binds one gift cell from layout_chat_gift_dialog_item under a FrameLayout root, resolving two
 * ImageViews, a LinearLayout, two text views and an AnimView by id. inflate hands the unattached
 * root to bind, which checks each id in order and throws a NullPointerException naming the first
 * absent one. itemView is not searched for, because it is the root itself, so rootView and
 * itemView always refer to the same FrameLayout.
 */
package com.chat.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.animation.AnimView;
import com.chat.base.R;
import com.chat.base.widget.GilroyBoldTextView;

public final class LayoutChatGiftDialogItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivGiftIcon;

  @NonNull
  public final ImageView ivGold;

  @NonNull
  public final LinearLayout layoutGiftItem;

  /**
   * An alias of rootView set in bind, not a separate child view.
   */
  @NonNull
  public final FrameLayout itemView;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final GilroyBoldTextView tvGiftPrice;

  @NonNull
  public final AnimView vapAnimView;

  public LayoutChatGiftDialogItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivGiftIcon, @NonNull ImageView ivGold,
      @NonNull LinearLayout layoutGiftItem, @NonNull FrameLayout itemView,
      @NonNull TextView tvGiftName, @NonNull GilroyBoldTextView tvGiftPrice,
      @NonNull AnimView vapAnimView) {
    this.rootView = rootView;
    this.ivGiftIcon = ivGiftIcon;
    this.ivGold = ivGold;
    this.layoutGiftItem = layoutGiftItem;
    this.itemView = itemView;
    this.tvGiftName = tvGiftName;
    this.tvGiftPrice = tvGiftPrice;
    this.vapAnimView = vapAnimView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatGiftDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the cell's own root comes back for bind. parent only contributes
    // layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_chat_gift_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatGiftDialogItemBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Each lookup sets id first, so a break leaves the failing id there. For example, a missing
    // tvGiftPrice exits with id equal to R.id.tvGiftPrice.
    missingId: {
      id = R.id.ivGiftIcon;
      ImageView ivGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftIcon == null) {
        break missingId;
      }

      id = R.id.ivGold;
      ImageView ivGold = ViewBindings.findChildViewById(rootView, id);
      if (ivGold == null) {
        break missingId;
      }

      id = R.id.layoutGiftItem;
      LinearLayout layoutGiftItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutGiftItem == null) {
        break missingId;
      }

      // This cast is not a lookup and cannot break out. id still holds R.id.layoutGiftItem here,
      // but the next step overwrites it before any break. A root that is not a FrameLayout throws
      // ClassCastException at this point, before tvGiftName is searched.
      FrameLayout itemView = (FrameLayout) rootView;

      id = R.id.tvGiftName;
      TextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tvGiftPrice;
      GilroyBoldTextView tvGiftPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftPrice == null) {
        break missingId;
      }

      id = R.id.vapAnimView;
      AnimView vapAnimView = ViewBindings.findChildViewById(rootView, id);
      if (vapAnimView == null) {
        break missingId;
      }

      return new LayoutChatGiftDialogItemBinding((FrameLayout) rootView, ivGiftIcon, ivGold,
          layoutGiftItem, itemView, tvGiftName, tvGiftPrice, vapAnimView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
