/*
 * Binds the dialog_register_gift_float_view layout, a FrameLayout root with one CircleImageView
 * child, to typed fields. inflate builds the tree and hands it to bind. bind either returns a
 * binding holding both views or throws a NullPointerException naming ivClose when that child
 * cannot be found.
 */
package com.chat.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogRegisterGiftFloatViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CircleImageView ivClose;

  public DialogRegisterGiftFloatViewBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView ivClose) {
    this.rootView = rootView;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegisterGiftFloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent if one is given, but is attached only when
    // attachToParent is true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_register_gift_float_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegisterGiftFloatViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivClose;
      // With a single required child, this is the only lookup that can fail, so any
      // NullPointerException from bind names ivClose.
      CircleImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException.
      return new DialogRegisterGiftFloatViewBinding((FrameLayout) rootView, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
