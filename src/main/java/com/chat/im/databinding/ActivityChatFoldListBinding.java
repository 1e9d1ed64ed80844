/*
 * Abstract binding that holds four non-null views of the fold list layout in final fields, with
 * backView as a second name for backIv. A subclass passes the views in once through the
 * constructor.
 */
package com.chat.im.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityChatFoldListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  /** The backIv view under the name the screen uses. */
  @NonNull
  public final ImageView backView;

  @NonNull
  public final TextView contactIv;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final RelativeLayout headLayout;

  public ActivityChatFoldListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIv, TextView contactIv, FrameLayout contentView, RelativeLayout headLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    // Both fields receive the same ImageView, so changes made through either name reach one view.
    this.backView = backIv;
    this.contactIv = contactIv;
    this.contentView = contentView;
    this.headLayout = headLayout;
  }
}
