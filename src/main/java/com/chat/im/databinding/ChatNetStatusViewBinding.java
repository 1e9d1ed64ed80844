/*
 * Abstract data binding for the chat_net_status_view layout, giving access to a GIF status image
 * and a status TextView. Subclasses supply the views, and the static inflate methods create one
 * without a parent.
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

import pl.droidsonroids.gif.GifImageView;

public abstract class ChatNetStatusViewBinding extends ViewDataBinding {
  @NonNull
  public final GifImageView statusImage;

  /** The statusImage view under the name the screen uses. */
  @NonNull
  public final GifImageView loadingGif;

  @NonNull
  public final TextView statusText;

  public ChatNetStatusViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GifImageView statusImage, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusImage = statusImage;
    // loadingGif and statusImage refer to the same GifImageView, so changing one changes what the
    // other shows.
    this.loadingGif = statusImage;
    this.statusText = statusText;
  }

  @NonNull
  public static ChatNetStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChatNetStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the root comes back detached and the caller must add it
    // to a container itself.
    return ViewDataBinding.<ChatNetStatusViewBinding>inflateInternal(inflater, R.layout.chat_net_status_view, null, false, component);
  }
}
