/*
 * Abstract binding that keeps eleven non-null views of the chat settings layout in final fields.
 * The constructor assigns them once, from arguments in a fixed order.
 */
package com.chat.im.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.chat.base.util.GradientColorTextView;

public abstract class ActivityChatSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView ageTv;

  @NonNull
  public final CheckBox checkStateBlack;

  @NonNull
  public final CheckBox checkTopState;

  @NonNull
  public final ImageView genderIv;

  @NonNull
  public final RelativeLayout headLayout;

  /**
   * Typed as GradientColorTextView, so the subclass's slot cast must yield that class, not a plain
   * TextView.
   */
  @NonNull
  public final GradientColorTextView nicknameTv;

  @NonNull
  public final RelativeLayout remarkLayout;

  @NonNull
  public final TextView remarkTv;

  @NonNull
  public final RelativeLayout reportLayout;

  @NonNull
  public final LinearLayout sexLayout;

  @NonNull
  public final ImageView userAvatarIv;

  /**
   * Several parameters share a type: three RelativeLayouts, two CheckBoxes, two ImageViews and two
   * TextViews. Swapping two of the same type compiles and runs but binds the wrong view, so
   * callers must keep this order.
   */
  public ActivityChatSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ageTv, CheckBox checkStateBlack, CheckBox checkTopState, ImageView genderIv,
      RelativeLayout headLayout, GradientColorTextView nicknameTv, RelativeLayout remarkLayout,
      TextView remarkTv, RelativeLayout reportLayout, LinearLayout sexLayout,
      ImageView userAvatarIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ageTv = ageTv;
    this.checkStateBlack = checkStateBlack;
    this.checkTopState = checkTopState;
    this.genderIv = genderIv;
    this.headLayout = headLayout;
    this.nicknameTv = nicknameTv;
    this.remarkLayout = remarkLayout;
    this.remarkTv = remarkTv;
    this.reportLayout = reportLayout;
    this.sexLayout = sexLayout;
    this.userAvatarIv = userAvatarIv;
  }
}
