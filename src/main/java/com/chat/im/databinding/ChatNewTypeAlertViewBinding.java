/*
 * Abstract data binding for the chat_new_type_alert_view layout, exposing an alert icon, a close
 * icon, a title and an update message text. Subclasses pass the four views in, and inflate builds
 * a detached instance.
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

import com.chat.im.R;

public abstract class ChatNewTypeAlertViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final ImageView closeAlertIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView updateMsgText;

  /**
   * The parameter order is alertIcon, closeAlertIcon, titleText, updateMsgText, and the subclass
   * must match it when it casts its mapped views.
   */
  public ChatNewTypeAlertViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView alertIcon, ImageView closeAlertIcon, TextView titleText, TextView updateMsgText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertIcon = alertIcon;
    this.closeAlertIcon = closeAlertIcon;
    this.titleText = titleText;
    this.updateMsgText = updateMsgText;
  }

  @NonNull
  public static ChatNewTypeAlertViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default binding component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChatNewTypeAlertViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChatNewTypeAlertViewBinding>inflateInternal(inflater, R.layout.chat_new_type_alert_view, null, false, component);
  }
}
