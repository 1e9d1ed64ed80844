/*
 * Holds typed references to the views of the CP success screen: two head images, a relation text,
 * a gift block with its texts and image, and an end layout. The constructor only stores the eleven
 * views that ActivityCpSuccessBindingImpl finds. Unlike ActivityChattingRoomWindowBinding, this
 * class declares no inflate or bind helpers.
 */
package com.chat.im.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the CP success transition screen.
 */
public abstract class ActivityCpSuccessBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout endLayout;

  @NonNull
  public final TextView getGiftTv;

  @NonNull
  public final ImageView giftIv;

  @NonNull
  public final LinearLayout giftLayout;

  @NonNull
  public final TextView infoGiftTv;

  @NonNull
  public final TextView laterGetTv;

  @NonNull
  public final ImageView leftHeadIv;

  @NonNull
  public final TextView relativeTv;

  @NonNull
  public final ImageView rightHeadIv;

  /**
   * This is the root_layout ConstraintLayout inside the tree, not the binding's root view, which
   * is a LinearLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View viewHeaderCenter;

  public ActivityCpSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout endLayout, TextView getGiftTv, ImageView giftIv, LinearLayout giftLayout, TextView infoGiftTv, TextView laterGetTv, ImageView leftHeadIv, TextView relativeTv, ImageView rightHeadIv, ConstraintLayout rootLayout, View viewHeaderCenter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endLayout = endLayout;
    this.getGiftTv = getGiftTv;
    this.giftIv = giftIv;
    this.giftLayout = giftLayout;
    this.infoGiftTv = infoGiftTv;
    this.laterGetTv = laterGetTv;
    this.leftHeadIv = leftHeadIv;
    this.relativeTv = relativeTv;
    this.rightHeadIv = rightHeadIv;
    this.rootLayout = rootLayout;
    this.viewHeaderCenter = viewHeaderCenter;
  }
}
