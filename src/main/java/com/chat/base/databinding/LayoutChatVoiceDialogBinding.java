/*
 * Binds the views of layout_chat_voice_dialog: a LinearLayout root with an image, a Lottie
 * animation, two text views and a RecordVoiceProgress. inflate creates the tree without attaching
 * it, adds it to parent on request, then delegates to bind. bind resolves the five children in a
 * fixed order and builds the binding only when every one is found. A missing child stops bind with
 * a NullPointerException that names that view's resource, so every stored field is non-null.
 */
package com.chat.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.chat.base.R;
import com.chat.base.widget.RecordVoiceProgress;

public final class LayoutChatVoiceDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivTrash;

  @NonNull
  public final LottieAnimationView lottieRecording;

  @NonNull
  public final TextView tvHintText;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final RecordVoiceProgress voiceProgress;

  public LayoutChatVoiceDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTrash,
      @NonNull LottieAnimationView lottieRecording, @NonNull TextView tvHintText,
      @NonNull TextView tvSecond, @NonNull RecordVoiceProgress voiceProgress) {
    this.rootView = rootView;
    this.ivTrash = ivTrash;
    this.lottieRecording = lottieRecording;
    this.tvHintText = tvHintText;
    this.tvSecond = tvSecond;
    this.voiceProgress = voiceProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatVoiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, sized with parent's
    // layout params; attaching is handled separately below.
    View root = inflater.inflate(R.layout.layout_chat_voice_dialog, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatVoiceDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order; when several children are missing, only the first one reached
      // in this sequence is reported.
      id = R.id.ivTrash;
      ImageView ivTrash = ViewBindings.findChildViewById(rootView, id);
      if (ivTrash == null) {
        break missingId;
      }

      id = R.id.lottieRecording;
      LottieAnimationView lottieRecording = ViewBindings.findChildViewById(rootView, id);
      if (lottieRecording == null) {
        break missingId;
      }

      id = R.id.tvHintText;
      TextView tvHintText = ViewBindings.findChildViewById(rootView, id);
      if (tvHintText == null) {
        break missingId;
      }

      id = R.id.tvSecond;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.voiceProgress;
      RecordVoiceProgress voiceProgress = ViewBindings.findChildViewById(rootView, id);
      if (voiceProgress == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the layout's top element is not a LinearLayout.
      return new LayoutChatVoiceDialogBinding((LinearLayout) rootView, ivTrash, lottieRecording,
          tvHintText, tvSecond, voiceProgress);
    }
    // The message holds the full resource name of the last id assigned above, which is the first
    // child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
