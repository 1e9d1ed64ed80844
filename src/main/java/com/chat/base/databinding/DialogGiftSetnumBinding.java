/*
 * Binds the dialog_gift_setnum layout: an emoticon input field, a content LinearLayout and a
 * confirm text under a ConstraintLayout root. inflate hands the inflated view to bind, which finds
 * the three children by id and returns the holder, or throws naming the first id that is absent.
 */
package com.chat.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.R;

import sj.keyboard.widget.EmoticonsEditText;

public final class DialogGiftSetnumBinding  implements ViewBinding{

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EmoticonsEditText inputEditText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView confirmText;

  public DialogGiftSetnumBinding(@NonNull ConstraintLayout root,
      @NonNull EmoticonsEditText inputEditText, @NonNull LinearLayout contentLayout,
      @NonNull TextView confirmText) {
    this.root = root;
    this.inputEditText = inputEditText;
    this.contentLayout = contentLayout;
    this.confirmText = confirmText;
  }

  @NonNull
  public static DialogGiftSetnumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so parent only supplies layout params; passing attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_gift_setnum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftSetnumBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null with id still naming it; e.g. a layout lacking llContent
    // yields a message for that id, and tv_ok is never looked up.
    missingId: {
      id = R.id.et_input;
      EmoticonsEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      // Unlike the calendar binding, contentLayout here is a child found by id, not the root.
      return new DialogGiftSetnumBinding((ConstraintLayout) rootView, inputEditText,
          contentLayout, confirmText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return this.root;
  }
}
