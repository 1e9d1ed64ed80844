/*
 * Binds the dialog_d_view layout: a simple content text, a close icon, a RecyclerView and a switch
 * text under a ConstraintLayout root. Either inflate overload inflates the layout and passes it to
 * bind. bind resolves the four children by id in a fixed order, then either returns the holder or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.chat.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.R;

public final class DialogDViewBinding  implements ViewBinding{

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView contentSimpleText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView switchText;

  public DialogDViewBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView contentSimpleText, @NonNull ImageView closeIcon,
      @NonNull RecyclerView recyclerView, @NonNull TextView switchText) {
    this.root = root;
    this.contentSimpleText = contentSimpleText;
    this.closeIcon = closeIcon;
    this.recyclerView = recyclerView;
    this.switchText = switchText;
  }

  @NonNull
  public static DialogDViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root's layout_ attributes have no parent to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; when attachToParent is true the view is added afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_d_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the missing one; e.g. without
    // recyclerView, switchTv is never checked and the message names recyclerView.
    missingId: {
      id = R.id.contentSimpleTv;
      AppCompatTextView contentSimpleText = ViewBindings.findChildViewById(rootView, id);
      if (contentSimpleText == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.switchTv;
      TextView switchText = ViewBindings.findChildViewById(rootView, id);
      if (switchText == null) {
        break missingId;
      }

      // Throws ClassCastException, not the NullPointerException below, if the layout root is not a
      // ConstraintLayout.
      return new DialogDViewBinding((ConstraintLayout) rootView, contentSimpleText, closeIcon,
          recyclerView, switchText);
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
