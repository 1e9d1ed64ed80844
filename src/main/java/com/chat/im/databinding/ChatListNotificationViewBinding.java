/*
 * Abstract data binding for the chat_list_notification_view layout, exposing a close ImageView and
 * a ShapeTextView that opens settings. Subclasses pass in the views they have looked up, and the
 * static inflate methods build the concrete class through the data binding runtime.
 */
package com.chat.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chat.im.R;
import com.hjq.shape.view.ShapeTextView;

public abstract class ChatListNotificationViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImage;

  /** The closeImage view under the name the screen uses. */
  @NonNull
  public final ImageView enableNotificationView;

  @NonNull
  public final ShapeTextView openSettingText;

  public ChatListNotificationViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeImage, ShapeTextView openSettingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    // Both fields hold the same ImageView object, so a listener or visibility change made through
    // one name is seen through the other.
    this.enableNotificationView = closeImage;
    this.openSettingText = openSettingText;
  }

  @NonNull
  public static ChatListNotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the app-wide default binding component, which is null unless one has been set
    // through DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChatListNotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ChatListNotificationViewBinding>inflateInternal(inflater, R.layout.chat_list_notification_view, parent, attachToParent, component);
  }
}
