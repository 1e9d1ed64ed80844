/*
 * Abstract binding holding the single FrameLayout container in a final field, set once by the
 * subclass through the constructor.
 */
package com.chat.im.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityChatMsgBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  public ActivityChatMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
