/*
 * Declares the data-binding holder for a centered dialog: a title, content text, left and right
 * buttons, the divider between them and the layout that contains them. The fields are filled only
 * through the constructor, which a generated subclass calls with views it has already located.
 */
package com.chat.base.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogChatRoomCenterBinding extends ViewDataBinding {
  @NonNull
  public final View dividerBtn;

  @NonNull
  public final LinearLayout layoutCenterContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  public DialogChatRoomCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerBtn, LinearLayout layoutCenterContent, TextView tvContent, TextView tvLeft,
      TextView tvRight, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerBtn = dividerBtn;
    this.layoutCenterContent = layoutCenterContent;
    this.tvContent = tvContent;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }
}
