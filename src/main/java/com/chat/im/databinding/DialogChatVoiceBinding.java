/*
 * Wraps the views of the voice dialog layout in typed final fields so callers skip repeated
 * lookups. inflate builds the view tree detached, optionally adds it to the parent, then hands it
 * to bind. bind looks up each required child by id and builds the binding, or throws with the
 * first id it could not find. The root RelativeLayout is stored twice, as root and as
 * rootContainer, so both fields point at the same view.
 */
package com.chat.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.im.R;

/**
 * ViewBinding for {@code dialog_chat_voice}.
 */
public final class DialogChatVoiceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView circleWave;

  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final ImageView circleIcon;

  @NonNull
  public final FrameLayout circleLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final RelativeLayout rootContainer;

  public DialogChatVoiceBinding(@NonNull RelativeLayout root, @NonNull ImageView circleWave,
      @NonNull ImageView cancelIcon, @NonNull ImageView circleIcon,
      @NonNull FrameLayout circleLayout, @NonNull TextView countText,
      @NonNull TextView messageText, @NonNull RelativeLayout rootContainer) {
    this.root = root;
    this.circleWave = circleWave;
    this.cancelIcon = cancelIcon;
    this.circleIcon = circleIcon;
    this.circleLayout = circleLayout;
    this.countText = countText;
    this.messageText = messageText;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogChatVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards makes the returned view the layout's own
    // root rather than the parent, which bind needs for its cast. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_chat_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatVoiceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so a break leaves id holding the first missing
    // view's id for the message after the block. Lookups run in field order and stop at the first
    // null.
    missingId: {
      id = R.id.circle_wave;
      ImageView circleWave = ViewBindings.findChildViewById(rootView, id);
      if (circleWave == null) {
        break missingId;
      }

      id = R.id.iv_cancel_icon;
      ImageView cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.iv_circle;
      ImageView circleIcon = ViewBindings.findChildViewById(rootView, id);
      if (circleIcon == null) {
        break missingId;
      }

      id = R.id.layout_circle;
      FrameLayout circleLayout = ViewBindings.findChildViewById(rootView, id);
      if (circleLayout == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The container is the root view itself, not a looked-up child, so the cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      return new DialogChatVoiceBinding((RelativeLayout) rootView, circleWave, cancelIcon,
          circleIcon, circleLayout, countText, messageText, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
