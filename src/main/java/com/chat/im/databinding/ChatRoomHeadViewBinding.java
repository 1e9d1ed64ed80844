/*
 * Abstract data binding for the chat_room_head_view layout, holding its single title TextView
 * under two field names. Subclasses supply the view, and inflate builds a detached instance.
 */
package com.chat.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chat.im.R;

public abstract class ChatRoomHeadViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleMsgText;

  /** The titleMsgText view under the name the screen uses. */
  @NonNull
  public final TextView titleText;

  public ChatRoomHeadViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleMsgText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleMsgText = titleMsgText;
    // titleText is not a separate view; it is the same TextView as titleMsgText, so text set
    // through either name shows once.
    this.titleText = titleMsgText;
  }

  @NonNull
  public static ChatRoomHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChatRoomHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the concrete binding for R.layout.chat_room_head_view with no parent and no attach.
    return ViewDataBinding.<ChatRoomHeadViewBinding>inflateInternal(inflater, R.layout.chat_room_head_view, null, false, component);
  }
}
