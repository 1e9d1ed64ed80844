/*
 * Abstract data binding for the chat_top_new_user_view banner, exposing a close icon, a send-gift
 * button and a title text. Subclasses pass the views in, and the inflate methods create a detached
 * instance through the data binding runtime.
 */
package com.chat.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.weldalia.www.shapeview.ShapeTextView;

import com.chat.im.R;

/**
 * Data binding for the new-user banner. sendGiftButton is the cn.weldalia ShapeTextView, not the
 * com.hjq one used by the notification binding.
 */
public abstract class ChatTopNewUserViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIcon;

  /** The closeIcon view under the name the screen uses. */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ShapeTextView sendGiftButton;

  @NonNull
  public final TextView titleText;

  public ChatTopNewUserViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIcon, ShapeTextView sendGiftButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    // closeButton and closeIcon are one ImageView object, so a click listener set through either
    // name handles taps on that same icon.
    this.closeButton = closeIcon;
    this.sendGiftButton = sendGiftButton;
    this.titleText = titleText;
  }

  @NonNull
  public static ChatTopNewUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChatTopNewUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated without a parent, so the caller adds the returned root to its own
    // container.
    return ViewDataBinding.<ChatTopNewUserViewBinding>inflateInternal(inflater, R.layout.chat_top_new_user_view, null, false, component);
  }
}
